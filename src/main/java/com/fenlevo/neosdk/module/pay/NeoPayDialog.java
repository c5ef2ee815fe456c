/*
 * Builds and runs a modal payment picker dialog that offers up to three channels (paymentwall,
 * Google Pay, NEO Pay) and a pay button showing the price for the chosen channel. The flow is that
 * show records the NEO balance and marks the dialog open, then showDialog creates the Dialog, and
 * buildContentView lays out every view in code from SdkInitializer flags. The selected channel
 * lives in payType. updatePrice and updateDiscountIcon read payType to redraw the price label,
 * struck-through original price, NEO icon and discount badge. dismiss closes the dialog and clears
 * isOpen, so the next build leaves out the NEO Pay option.
 */
package com.fenlevo.neosdk.module.pay;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.config.NeoData;

import java.util.Map;

import app.ui.SdkInitializer;
import app.ui.CenteredImageSpan;
import app.ui.DensityUtil;
import app.ui.DimensionUtil;
import app.ui.LocalizedTextAppender;
import app.ui.LocalizedTextHelper;
import app.ui.ResBackgroundUtil;
import app.ui.ResponseFormatter;
import app.ui.ResourceHelper;
import app.ui.ViewLayoutHelper;

/**
 * Holds one shared dialog state: view references written by buildContentView and later rewritten
 * by updatePrice and updateDiscountIcon when payType changes.
 */
public final class NeoPayDialog {
    /**
     * Set by showDialog before any view is built; every view, drawable and dp conversion in the
     * builders uses it as its Context.
     */
    public Activity activity;
    /**
     * Set true by show and false by dismiss. When true, buildContentView adds the NEO Pay option
     * at the top slot, the rule icon on the title, and may preselect payType 3.
     */
    public boolean isOpen;
    public Dialog dialog;
    public int payType = 0; // 1 paymentwall, 2 Google Pay, 3 NEO Pay
    public TextView discountText;
    /**
     * Balance text shown after the localized label in the NEO Pay option. dismiss resets it to
     * "0".
     */
    public String accountRemain;
    public TextView accountRemainText;
    public ImageView discountIcon;
    /**
     * Copied from SdkInitializer.paymentwallOpen on each showDialog. It decides whether the
     * paymentwall option is built and where the Google Pay option sits.
     */
    public boolean xcomputeEnabled;
    /**
     * Stored by show. buildContentView reads it only while isOpen is true, to choose payType 3 and
     * the selected NEO Pay background.
     */
    public boolean googlePayEnabled;
    /**
     * Product map of the current showDialog call. updatePrice reads its "productId" entry for
     * every price lookup.
     */
    public Map productParams;
    public TextView priceText;
    public RelativeLayout googlePayLayout;
    public TextView subPriceText;
    public ImageView neoIcon;
    public RelativeLayout neoPayLayout;
    public RelativeLayout xcomputeLayout;
    /**
     * Top margin in dp for the channel icon inside each option box. For example, 15 places the 40
     * dp high icon from 15 to 55 dp within the 70 dp box.
     */
    public final int iconTopMargin;

    /**
     * Created on the first getInstance call and returned on every later call, so all callers share
     * one dialog state.
     */
    public static NeoPayDialog instance;

    /**
     * Starts closed with both channel flags off. payType keeps its field default of 0 until show
     * or buildContentView picks a channel.
     */
    public NeoPayDialog() {
        iconTopMargin = 15;
        isOpen = false;
        xcomputeEnabled = false;
        googlePayEnabled = false;
    }

    /**
     * The null check is not synchronized, so the single instance holds only when callers use this
     * from one thread, such as the UI thread.
     */
    public static NeoPayDialog getInstance() {
        if (null == instance) {
            instance = new NeoPayDialog();
        }
        return instance;
    }

    //Get dialog height
    public static int getDialogHeight() {
        //Whether to open paymentwall
        boolean xcomputeOpened = ((SdkInitializer.getInstance().paymentwallOpen) ? true : false);
        //Whether to open the SDK Google Play channel payment?
        boolean googlePayOpened = ((SdkInitializer.getInstance().defaultPayEnabled) ? true : false);
        //Whether to open the SDK NEO payment channel?
        boolean neoPayOpened = ((SdkInitializer.getInstance().isSdkEnabled()) ? true : false);

        // Counts how many of the three channel flags are on, from 0 to 3.
        int nums = 0;
        if (xcomputeOpened) {
            nums++;
        }
        if (googlePayOpened) {
            nums++;
        }
        if (neoPayOpened) {
            nums++;
        }

        // Gives the pay button's top margin in dp: 240 only when exactly two channels are on, 290
        // for any other count. For example, paymentwall and Google Pay on with NEO off gives 2, so
        // 240. Adding the 37 dp button gives 277, which fits the 300 dp dialog buildContentView
        // uses for two channels. With three channels, 290 + 37 = 327 fits inside 350.
        int dialogHeiht = 290;
        if (3 == nums) {
            dialogHeiht = 290;
        } else if (2 == nums) {
            dialogHeiht = 240;
        }
        return dialogHeiht;
    }


    /**
     * Each step is in its own try so a failure closing the progress view or dialog still resets
     * the flags. The dialog field is not cleared, but once dismissed isShowing is false, so the
     * next showDialog builds a new Dialog.
     */
    public final void dismiss() {
        NeoLog.i("dismiss", "NeoPayView dismiss:", "");
        try {
            ProgressUtil.getInstance().closeProgressDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception exp) {
            NeoLog.i("dismiss", "dismiss Exception", exp.getLocalizedMessage());
        }
        try {
            isOpen = false;
            // Clearing isOpen here means a later showDialog call without show builds only
            // paymentwall and Google Pay, with payType 1 or 2.
            accountRemain = "0";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until buildContentView has created discountIcon. The badge only appears when
     * SdkInitializer.pendingCount is 1; otherwise it is hidden whatever payType is.
     */
    public final void updateDiscountIcon() {
        if (null != discountIcon) {
            //Do you support discount?
            boolean isDiscount = (SdkInitializer.getInstance().pendingCount == 1);
            if (!isDiscount) {
                discountIcon.setVisibility(View.GONE);
            } else {
                int discount = SdkInitializer.getInstance().noticeCount;
                String xcoumputeDiscount = SdkInitializer.getInstance().paymentwallBuff;

                // Google Pay never shows a badge. The paymentwall badge image is named from
                // paymentwallBuff and the NEO Pay one from noticeCount; for example, noticeCount
                // 15 loads "fenlevo/img/neo_discount_15". If the image cannot be loaded, the
                // previous drawable stays and the badge remains visible. A payType of 0 leaves
                // visibility as it was.
                if (2 == payType) {
                    discountIcon.setVisibility(View.GONE);
                } else if (1 == payType) {
                    discountIcon.setVisibility(View.VISIBLE);
                    BitmapDrawable xcomputeIcon = ResourceHelper.loadDrawable(activity, "fenlevo/img/neo_discount_" + xcoumputeDiscount);
                    if (xcomputeIcon != null) {
                        discountIcon.setImageDrawable(xcomputeIcon);
                    }
                } else if (3 == payType) {
                    discountIcon.setVisibility(View.VISIBLE);
                    BitmapDrawable xcomputeIcon = ResourceHelper.loadDrawable(activity, "fenlevo/img/neo_discount_" + discount);
                    if (xcomputeIcon != null) {
                        discountIcon.setImageDrawable(xcomputeIcon);
                    }
                }
            }
        }
    }

    //Update price
    public final void updatePrice() {

        // Both labels exist only after buildContentView runs, so the calls made from show before
        // the first build fall through without doing anything.
        if (priceText != null && subPriceText != null) {
            //Do you support discount?
            boolean isDiscount = (SdkInitializer.getInstance().pendingCount == 1);

            // The discount layout shows two prices: the main label and a struck-through original
            // below it. The plain layout shows a single price and hides the sub label.
            if (isDiscount) {
                try {
                    //Get the price
                    double price = PayMPay.getInstance().getSkuPrice((String) productParams.get("productId"));
                    String googlePrice = PayManager.getInstance().getSkuPriceGoogle((String) productParams.get("productId"));
                    if (TextUtils.isEmpty(googlePrice)) {
                        // Store price text empty means no Google price is known, so a label is
                        // built from the numeric SKU price with a "USD " prefix. Either way,
                        // googlePrice is never empty after this.
                        googlePrice = "USD " + ResponseFormatter.formatDecimal(price);
                    }
                    String xcomputerPrice = PayMPay.getInstance().getDiscountPrice((String) productParams.get("productId"));
                    if (TextUtils.isEmpty(xcomputerPrice)) {
                        // With no discount price string, the raw double is used. For example, 4.99
                        // gives "4.99", so the strings passed on to setColoredText are never
                        // empty.
                        xcomputerPrice = "" + price;
                    }
                    // Paymentwall: discount price with "USD " prefix on top, Google price struck
                    // through below. For example, discount "3.99" and Google "USD 4.99" show "USD
                    // 3.99" over a struck "USD 4.99".
                    if (1 == payType) {
                        priceText.setText("USD " + xcomputerPrice);
                        setColoredText(subPriceText, "" + googlePrice);
                        subPriceText.setVisibility(View.VISIBLE);
                        neoIcon.setVisibility(View.GONE);
                    } else if (2 == payType) {
                        priceText.setText(googlePrice);
                        subPriceText.setVisibility(View.GONE);
                        neoIcon.setVisibility(View.GONE);
                    } else if (3 == payType) {
                        priceText.setText("" + xcomputerPrice);
                        setColoredText(subPriceText, "" + price);
                        subPriceText.setVisibility(View.VISIBLE);
                        neoIcon.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    if (null != priceText) {
                        StringBuilder result = new StringBuilder();
                        LocalizedTextHelper.appendLocalizedText("Neo_sure", result, priceText);
                    }
                }
            } else {
                // No discount means no struck-through original, so the sub label is hidden for
                // every payType.
                subPriceText.setVisibility(View.GONE);
                try {

                    //Get the price
                    double price = PayMPay.getInstance().getSkuPrice((String) productParams.get("productId"));
                    String googlePrice = PayManager.getInstance().getSkuPriceGoogle((String) productParams.get("productId"));
                    if (TextUtils.isEmpty(googlePrice)) {
                        googlePrice = "USD " + ResponseFormatter.formatDecimal(price);
                    }
                    String cnyprice = PayMPay.getInstance().getRubPrice((String) productParams.get("productId"));
                    if (TextUtils.isEmpty(cnyprice)) {
                        // Fallback concatenates the double directly. For example, 4.99 gives "USD
                        // 4.99", unlike the formatDecimal path used for Google and NEO Pay.
                        cnyprice = "USD " + price;
                    }
                    if (1 == payType) {
                        priceText.setText(cnyprice);
                        neoIcon.setVisibility(View.GONE);
                    } else if (2 == payType) {
                        priceText.setText("" + googlePrice);
                        neoIcon.setVisibility(View.GONE);
                    } else if (3 == payType) {
                        // NEO Pay price is the formatted number alone, paired with the visible NEO
                        // icon instead of a currency code.
                        priceText.setText(ResponseFormatter.formatDecimal(price));
                        neoIcon.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    if (null != priceText) {
                        StringBuilder result = new StringBuilder();
                        LocalizedTextHelper.appendLocalizedText("Neo_sure", result, priceText);
                    }
                }
            }
            // Runs after the price so the badge always matches the payType just drawn. Its own
            // null check covers calls made before the badge exists.
            updateDiscountIcon();
        }
    }

    //Payment interface display
    public final void show(final Activity activity, final Map params, final String accountRemain, boolean googlePayEnabled, final InitCallBack back) {
        // isOpen must be true before showDialog so that buildContentView adds the NEO Pay option.
        isOpen = true;
        this.googlePayEnabled = googlePayEnabled;
        // A true googlePayEnabled argument preselects payType 3; otherwise paymentwall (1) if
        // open, else 2. These updatePrice calls only reach views left from an earlier build.
        // buildContentView repeats the choice and redraws after creating new views.
        if (googlePayEnabled) {
            this.payType = 3;
            updatePrice();
        } else {
            if (SdkInitializer.getInstance().paymentwallOpen) {
                this.payType = 1;
                updatePrice();
            } else { //Others
                this.payType = 2;
                updatePrice();
            }
        }

        // Stored before showDialog because buildContentView reads it for the balance label.
        this.accountRemain = accountRemain;
        showDialog(activity, params, back);
    }

    //Payment interface display
    public final void showDialog(final Activity activity, final Map params, final InitCallBack back) {
        // These fields are overwritten even when the early return below keeps an already showing
        // dialog, so they then describe the new call rather than the visible dialog.
        this.activity = activity;
        //Whether to open the payment wall payment channel
        xcomputeEnabled = SdkInitializer.getInstance().paymentwallOpen;

        productParams = params;

        NeoLog.i("showPayView", "NeoPayView pay:", "");
        try {
            // A second call while the dialog is visible is ignored instead of stacking another
            // dialog.
            if (dialog != null && dialog.isShowing()) {
                NeoLog.i("showPayView", "NeoPayView Not closed, no operation！", "");
                return;
            }

            dialog = new Dialog(this.activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Not cancelable, so outside taps don't close it. Back key presses go to
            // BackKeyListener instead.
            dialog.setCancelable(false);
            dialog.setOnKeyListener(new BackKeyListener(this));
            // All views are built before show. The progress indicator is closed just before the
            // dialog appears so the two are not on screen together.
            buildContentView(dialog, params, back);
            ProgressUtil.getInstance().closeProgressDialog();
            dialog.show();
            NeoUtils.logOnClick("neosdk_pay_open_Page", 0);

        } catch (Exception exp) {
            // A failure while building, such as a non-numeric paymentwall discount string, lands
            // here. The new Dialog stays in the field unshown and nothing is displayed.
            NeoLog.e("showPayView", "NeoPayView pay Exception:", exp);
        }
    }

    //Build the current page content
    public final void buildContentView(Dialog dialog, final Map params, final InitCallBack back) {
        // Repeats show's channel choice so a direct showDialog call still gets a payType. When
        // isOpen is false the googlePayEnabled field is ignored and only 1 or 2 can be chosen.
        RelativeLayout dialogLayout = new RelativeLayout(activity);
        if (isOpen) {
            if (googlePayEnabled) {
                this.payType = 3;
                updatePrice();
            } else {
                if (SdkInitializer.getInstance().paymentwallOpen) {
                    this.payType = 1;
                    updatePrice();
                } else { //Others
                    this.payType = 2;
                    updatePrice();
                }
            }
        } else {
            if (SdkInitializer.getInstance().paymentwallOpen) {
                this.payType = 1;
                updatePrice();
            } else { //Others
                this.payType = 2;
                updatePrice();
            }
        }
        dialogLayout.setBackground(NeoUtils.createRectangleDrawable(Color.WHITE, Color.WHITE, 0, 0));
        RelativeLayout.LayoutParams dialogLayout_layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        /*Determine the overall height and recalculate the conditional number*/
        //Whether to open paymentwall
        boolean xcomputeOpened = ((SdkInitializer.getInstance().paymentwallOpen) ? true : false);
        //Does the SDK enable payment channels?
        boolean googlePayOpened = ((SdkInitializer.getInstance().defaultPayEnabled) ? true : false);
        //Whether to open the SDK NEO payment channel?
        boolean neoPayOpened = ((SdkInitializer.getInstance().isSdkEnabled()) ? true : false);

        int nums = 0;
        if (xcomputeOpened) {
            nums++;
        }
        if (googlePayOpened) {
            nums++;
        }
        if (neoPayOpened) {
            nums++;
        }
        // Dialog height in dp is 300 when exactly two channels are on and 350 otherwise. This
        // keeps the pay button from getDialogHeight (240 or 290, plus 37) inside the box.
        int dialogHeiht = 350;
        if (3 == nums) {
            dialogHeiht = 350;
        } else if (2 == nums) {
            dialogHeiht = 300;
        }
        dialogLayout_layoutParams.height = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, dialogHeiht);
        int dialogWidth = 350;
        dialogLayout_layoutParams.width = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, dialogWidth);
        dialogLayout_layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        dialogLayout_layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);

        //Top right corner delete icon
        RelativeLayout.LayoutParams deletImgParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        deletImgParams.height = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 25);
        deletImgParams.width = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 25);

        // A 300 dp start margin in the 350 dp wide dialog puts the 25 dp close button near the
        // right edge, 12 dp from the top.
        deletImgParams.setMarginStart((int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 300));
        deletImgParams.topMargin = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 12);
        TextView deletImg = new TextView(activity);
        deletImg.setBackground(new BitmapDrawable(activity.getResources(), ResUtil.getBitmap(activity, "fenlevo/img/delet")));
        deletImg.setOnClickListener(new ViewClickForwarder(this));
        // The params returned here are changed and then handed to the next addViewWithParams call
        // for the title. So the centering and 12 dp top margin set below lay out the title.
        deletImgParams = ViewLayoutHelper.addViewWithParams(dialogLayout, deletImg, deletImgParams, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        deletImgParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);

        //Top title
        deletImgParams.topMargin = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 12);
        final TextView payTitle = new TextView(activity);
        payTitle.setTextColor(Color.BLACK);
        payTitle.setTextSize(15);

        // With NEO Pay present, the title gets a 16 dp rule icon and opens RuleClickListener on
        // tap.
        if (isOpen) {
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
            spanBuilder.append(NeoLanguageData.getInstance().getString("Neo_pay_title") + "  ");
            //Add a small icon
            BitmapDrawable sp = ResourceHelper.loadDrawable(activity, "fenlevo/img/user_center/neob_rule");
            sp.setBounds(0, 0, DensityUtil.toPixels(activity, (float) 16), DensityUtil.toPixels(activity, (float) 16));
            CenteredImageSpan span = new CenteredImageSpan(sp);
            // The span covers only the last character. For example, "Title" + "  " has length 7,
            // so the icon replaces the character at index 6 and keeps one space before it.
            spanBuilder.setSpan(span, spanBuilder.length() - 1, spanBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            payTitle.setText(spanBuilder);
            payTitle.setOnClickListener(new RuleClickListener(this));
        } else {
            StringBuilder result = new StringBuilder();
            LocalizedTextHelper.appendLocalizedText("Neo_pay_title", result, payTitle);
        }

        /*Separating line*/
        RelativeLayout.LayoutParams lineParam = ViewLayoutHelper.addViewWithParams(dialogLayout, payTitle, deletImgParams, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Separator is a 1 dp green bar across the full dialog width at 43 dp from the top, so the
        // option slots start below it at 53 dp.
        lineParam.height = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 1);
        lineParam.width = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, dialogWidth);
        lineParam.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        lineParam.topMargin = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 43);
        TextView line = new TextView(activity);
        line.setText("");
        line.setBackgroundColor(NeoUtils.getColor(this.activity, "colorMediumSeaGreen"));
        dialogLayout.addView(line, lineParam);

        // Option slots are 70 dp tall with 5 dp gaps, at 53, 128 and 203 dp. NEO Pay, when
        // present, always takes 53.
        if (xcomputeEnabled) {
            //This is xcompute's payment method
            xcomputeLayout = new RelativeLayout(activity);
            // Only the box matching payType gets the selected background; the rest use the normal
            // one.
            if (payType == 1) {
                ResBackgroundUtil.setBackgroundByName(activity, "pay_layout_selected", "drawable", xcomputeLayout);
            } else {
                ResBackgroundUtil.setBackgroundByName(activity, "pay_layout_normal", "drawable", xcomputeLayout);
            }
            RelativeLayout.LayoutParams xcomputeLayoutParam = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            xcomputeLayoutParam.height = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 70);
            xcomputeLayoutParam.width = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 300);
            xcomputeLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
            //Below NEO Pay when it is shown, else directly under the title
            if (isOpen) {
                xcomputeLayoutParam.topMargin = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 128);
            } else {
                xcomputeLayoutParam.topMargin = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 53);
            }

            //payment icon
            RelativeLayout.LayoutParams xcomputeIcon_layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            xcomputeIcon_layoutParams.height = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 40);
            xcomputeIcon_layoutParams.width = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 33);
            xcomputeIcon_layoutParams.setMarginStart((int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 12));
            xcomputeIcon_layoutParams.topMargin = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, iconTopMargin);
            ImageView xcomputeIcon = new ImageView(activity);
            String payIconDrawable = "fenlevo/img/neocraf_ico";
            // Picks the channel icon from NeoData flags, XCompute first, then Pix. If the check
            // throws, the default icon chosen above is kept.
            try {
                if (NeoData.getInstance().isXCompute()) {
                    payIconDrawable = "fenlevo/img/xcompute_ico";
                } else if (NeoData.getInstance().isPix()) {
                    payIconDrawable = "fenlevo/img/pix_ico";
                } else {
                    payIconDrawable = "fenlevo/img/neocraf_ico";
                }
            } catch (Exception e) {
                NeoLog.e("setPayMentView", "get url Exception:", e);
            }

            xcomputeIcon.setImageBitmap(ResUtil.getBitmap(activity, payIconDrawable));
            xcomputeLayout.addView(xcomputeIcon, xcomputeIcon_layoutParams);

            // The 30 dp pay badge goes on this option only when NEO Pay is absent. Otherwise
            // buildContentView puts it on NEO Pay instead.
            if (!isOpen) {
                addPayIcon(xcomputeLayout);
            }

            //Title text
            RelativeLayout.LayoutParams xcomputeTitleParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            xcomputeTitleParams.setMarginStart((int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 81));
            xcomputeTitleParams.topMargin = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 5);
            TextView xcomputeTitle = new TextView(activity);
            xcomputeTitle.setTextColor(Color.BLACK);
            xcomputeTitle.setTextSize(14);
            StringBuilder quackResult = new StringBuilder();
            LocalizedTextHelper.appendLocalizedText("Neo_pay_quack_text", quackResult, xcomputeTitle);
            xcomputeLayout.addView(xcomputeTitle, xcomputeTitleParams);

            //Discount scheme
            final RelativeLayout.LayoutParams discountTextParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            discountTextParams.setMarginStart((int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 81));
            discountTextParams.topMargin = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 22);
            final TextView discountText = new TextView(activity);
            discountText.setTextColor(Color.BLACK);
            discountText.setTextSize(10);
            //Discount scheme
            String xcoumputeDiscount = SdkInitializer.getInstance().paymentwallBuff;
            // pendingCount 1 picks text5, else text1. Every "20" in the localized text is replaced
            // by paymentwallBuff. For example, "20% off" with "15" becomes "15% off".
            if (SdkInitializer.getInstance().pendingCount == 1) {
                //Additional payment to x% discount
                StringBuilder subtitleResult = new StringBuilder();
                String localizedText = LocalizedTextAppender.appendLocalized("Neo_pay_text5", subtitleResult);

                String modifiedText = localizedText.replace("20", xcoumputeDiscount);

                NeoLog.i("setPayMentText2", "NeoPlatformDialog str:" + localizedText + " , str1 = " + modifiedText, "");
                discountText.setText(modifiedText);
            } else {
                //Additional payment previously paid x% off
                StringBuilder subtitleResult = new StringBuilder();
                String localizedText = LocalizedTextAppender.appendLocalized("Neo_pay_text1", subtitleResult);

                String modifiedText = localizedText.replace("20", xcoumputeDiscount);

                NeoLog.i("setPayMentText2", "NeoPlatformDialog str:" + localizedText + " , str1 = " + modifiedText, "");
                discountText.setText(modifiedText);
            }

            // Hidden when paymentwallBuff is empty or parses to 0. Integer.valueOf throws on text
            // that is not a whole number, which ends the whole build.
            if (TextUtils.isEmpty(xcoumputeDiscount)) {
                discountText.setVisibility(View.GONE);
            } else {
                //Is there a discount?
                int discount = Integer.valueOf(xcoumputeDiscount);
                if (discount == 0) {
                    discountText.setVisibility(View.GONE);
                }
            }
            xcomputeLayout.addView(discountText, discountTextParams);

            //Whether the current payment method has a discount?
            RelativeLayout.LayoutParams flagTextParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            flagTextParams.setMarginStart((int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 81));
            flagTextParams.topMargin = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 35);
            // A green note under the discount line, filled with the localized "Neo_pay_text2"
            // text.
            final TextView flagText = new TextView(activity);
            flagText.setTextColor(ContextCompat.getColor(activity, ResUtil.getInstance(activity).getIdentifier("colorMediumSeaGreen", "color")));
            flagText.setTextSize(9);
            StringBuilder flagResult = new StringBuilder();
            LocalizedTextHelper.appendLocalizedText("Neo_pay_text2", flagResult, flagText);
            xcomputeLayout.addView(flagText, flagTextParams);
            // Tapping the box is handled by PaymentTypeClickListener, with this dialog object
            // passed in.
            xcomputeLayout.setOnClickListener(new PaymentTypeClickListener(this));
            dialogLayout.addView(xcomputeLayout, xcomputeLayoutParam);
        }

        //Does the SDK support payment
        if (SdkInitializer.getInstance().defaultPayEnabled) {
            //This is googlePAY payment method
            googlePayLayout = new RelativeLayout(activity);
            if (payType == 2) {
                ResBackgroundUtil.setBackgroundByName(activity, "pay_layout_selected", "drawable", googlePayLayout);
            } else {
                ResBackgroundUtil.setBackgroundByName(activity, "pay_layout_normal", "drawable", googlePayLayout);
            }
            RelativeLayout.LayoutParams googlePayLayoutParam = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            googlePayLayoutParam.height = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 70);
            googlePayLayoutParam.width = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 300);
            googlePayLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
            //Margin depends on how many options are shown above
            if (isOpen && xcomputeEnabled) {
                googlePayLayoutParam.topMargin = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 203);
            } else if (!isOpen && !xcomputeEnabled) {
                googlePayLayoutParam.topMargin = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 53);
            } else {
                googlePayLayoutParam.topMargin = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 128);
            }

            //payment icon
            RelativeLayout.LayoutParams googleIcon_layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            googleIcon_layoutParams.height = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 40);
            googleIcon_layoutParams.width = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 33);
            googleIcon_layoutParams.setMarginStart((int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 12));
            googleIcon_layoutParams.topMargin = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, iconTopMargin);
            ImageView googleIcon = new ImageView(activity);
            googleIcon.setImageBitmap(ResUtil.getBitmap(activity, "fenlevo/img/googlepay_logo"));
            googlePayLayout.addView(googleIcon, googleIcon_layoutParams);

            //GooglePayText prompt
            RelativeLayout.LayoutParams googleTilteParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            googleTilteParams.setMarginStart((int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 81));
            googleTilteParams.topMargin = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 15);
            TextView googleTilte = new TextView(activity);
            googleTilte.setTextColor(Color.BLACK);
            googleTilte.setTextSize(14);
            googleTilte.setText("Google Pay");
            googlePayLayout.addView(googleTilte, googleTilteParams);

            //Google PayPayment prompt copywriting
            RelativeLayout.LayoutParams GoogleTextParam = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            GoogleTextParam.setMarginStart((int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 81));
            GoogleTextParam.topMargin = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 32);

            TextView GoogleText = new TextView(activity);
            GoogleText.setTextColor(Color.BLACK);
            GoogleText.setTextSize(10);
            StringBuilder googleResult = new StringBuilder();
            LocalizedTextHelper.appendLocalizedText("Neo_pay_text3", googleResult, GoogleText);
            googlePayLayout.addView(GoogleText, GoogleTextParam);

            // Tapping goes to PayOptionTwoClickListener.
            googlePayLayout.setOnClickListener(new PayOptionTwoClickListener(this));
            dialogLayout.addView(googlePayLayout, googlePayLayoutParam);
        }

        //NEO payment channel
        if (isOpen) { //neopay
            neoPayLayout = new RelativeLayout(activity);
            // Preselected exactly when the googlePayEnabled field is true, matching payType 3
            // chosen above.
            if (googlePayEnabled) {
                ResBackgroundUtil.setBackgroundByName(activity, "pay_layout_selected", "drawable", neoPayLayout);
            } else {
                ResBackgroundUtil.setBackgroundByName(activity, "pay_layout_normal", "drawable", neoPayLayout);
            }
            RelativeLayout.LayoutParams neoPayLayoutParam = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            neoPayLayoutParam.height = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 70);
            neoPayLayoutParam.width = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 300);
            neoPayLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
            neoPayLayoutParam.topMargin = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 53);

            //payment icon
            RelativeLayout.LayoutParams neoIcon_layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            neoIcon_layoutParams.height = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 40);
            neoIcon_layoutParams.width = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 33);
            neoIcon_layoutParams.setMarginStart((int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 12));
            neoIcon_layoutParams.topMargin = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, iconTopMargin);
            // This local shadows the neoIcon field. The field is the icon beside the button price,
            // which buildContentView creates separately and updatePrice toggles.
            ImageView neoIcon = new ImageView(activity);
            neoIcon.setImageBitmap(ResUtil.getBitmap(activity, "fenlevo/img/neoIcon"));
            neoPayLayout.addView(neoIcon, neoIcon_layoutParams);
            // Always true inside this block, so NEO Pay always carries the pay badge when shown.
            if (isOpen) {
                addPayIcon(neoPayLayout);
            }

            //NeoPayText prompt
            RelativeLayout.LayoutParams neoTilteParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            neoTilteParams.setMarginStart((int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 81));
            neoTilteParams.topMargin = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 10);
            TextView neoTilte = new TextView(activity);
            neoTilte.setTextColor(Color.BLACK);
            neoTilte.setTextSize(14);
            neoTilte.setText("NEO Pay");
            neoPayLayout.addView(neoTilte, neoTilteParams);

            //NeoAccount balance
            RelativeLayout.LayoutParams accountTextParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            accountTextParams.setMarginStart((int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 81));
            accountTextParams.topMargin = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 28);
            // Stored in a field, unlike the other option texts, and filled once the discount text
            // is added.
            accountRemainText = new TextView(activity);
            accountRemainText.setTextColor(Color.BLACK);
            accountRemainText.setTextSize(12);
            accountRemainText.setText("");
            neoPayLayout.addView(accountRemainText, accountTextParams);

            //DiscountNeoPay
            RelativeLayout.LayoutParams discountTextParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            discountTextParams.setMarginStart((int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 81));
            discountTextParams.topMargin = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 43);
            // Assigns the discountText field. Its text stays empty unless noticeCount is above 0.
            discountText = new TextView(activity);
            discountText.setTextColor(ContextCompat.getColor(activity, ResUtil.getInstance(activity).getIdentifier("colorMediumSeaGreen", "color")));
            discountText.setTextSize(10);
            neoPayLayout.addView(discountText, discountTextParams);
            accountRemainText.setText(NeoLanguageData.getInstance().getString("Neo_Pay_Account_Remain") + ":" + accountRemain);
            int discount = SdkInitializer.getInstance().noticeCount;
            int importCount = SdkInitializer.getInstance().importCount;
            // noticeCount is the NEO Pay discount percent. With pendingCount 1 the text4 template
            // has every "20" replaced by it. Otherwise text1's "20%" becomes HTML emphasizing the
            // percent.
            if (discount > 0) {
                if (SdkInitializer.getInstance().pendingCount == 1) {
                    StringBuilder subtitleResult = new StringBuilder();
                    String localizedText = LocalizedTextAppender.appendLocalized("Neo_pay_text4", subtitleResult);

                    String modifiedText = localizedText.replace("20", "" + discount);

                    discountText.setTextColor(ContextCompat.getColor(activity, ResUtil.getInstance(activity).getIdentifier("colorMediumSeaGreen", "color")));

                    discountText.setText(modifiedText);
                } else {
                    String str;
                    StringBuilder subtitleResult = new StringBuilder();
                    String localizedText = LocalizedTextAppender.appendLocalized("Neo_pay_text1", subtitleResult);

                    // When importCount is between 1 and discount - 1, it is shown struck through
                    // in gray before the larger red new percent. For example, importCount 10 and
                    // discount 15 render a struck "10%", a space, then a big red "15%". Otherwise
                    // only the red discount is shown.
                    if (discount > importCount) {
                        if (importCount > 0) {
                            String oldStr = "<span style=\"color:#7d7d7d; font-size:18px; text-decoration: line-through;\">" + importCount + "%&nbsp;</span><span style=\"color:#e13925; font-size:34px;\"><big>" + discount + "%</big></span>";
                            String strXcompute = localizedText.replace("20%", oldStr);
                            str = strXcompute;
                            // The two-argument Html.fromHtml with flags 0 needs API 24 or newer.
                            // The other branches use the single-argument form.
                            discountText.setText(Html.fromHtml(str, 0));// for 24 api and more
                        } else {
                            String oldStr = "<span style=\"color:#e13925; font-size:34px;\"><big>" + discount + "%</big></span>";
                            String strXcompute = localizedText.replace("20%", oldStr);
                            str = strXcompute;
                            discountText.setText(Html.fromHtml(str));
                        }
                    } else {
                        String oldStr = "<span style=\"color:#e13925; font-size:34px;\"><big>" + discount + "%</big></span>";
                        String strXcompute = localizedText.replace("20%", oldStr);
                        str = strXcompute;
                        discountText.setText(Html.fromHtml(str));
                    }

                }
            }
            // Tapping goes to PayOptionThreeClickListener.
            neoPayLayout.setOnClickListener(new PayOptionThreeClickListener(this));
            dialogLayout.addView(neoPayLayout, neoPayLayoutParam);
        }

        // Pay button: 37 dp high, 300 dp wide, centered, below the option slots.
        RelativeLayout.LayoutParams payLayout_layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        final RelativeLayout payLayout = new RelativeLayout(activity);
        payLayout_layoutParams.height = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 37);
        payLayout_layoutParams.width = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 300);
        payLayout_layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);

        int dialogHeiht1 = getDialogHeight();
        // Top margin comes from getDialogHeight, 240 or 290 dp, so the button stays under the last
        // slot for each channel count.
        payLayout_layoutParams.topMargin = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, dialogHeiht1);

        NeoUtils.setOnTouch(payLayout);
        payLayout.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.activity, "colorMediumSeaGreen"), Color.WHITE, 0, 0));
        payLayout.setLayoutParams(payLayout_layoutParams);

        // The click listener keeps this call's product map and callback, so each build wires the
        // button to its own params.
        payLayout.setOnClickListener(new PayButtonClickListener(this, params, back));
        //Build layouts dynamically from code
        priceText = new TextView(activity);
        // Generated ids are needed because the sub price and NEO icon are placed relative to
        // priceText by id.
        priceText.setId(View.generateViewId());
        priceText.setPadding(0, 0, 0, 0);
        priceText.setTextColor(Color.WHITE);
        priceText.setAllCaps(true);
        priceText.setIncludeFontPadding(false);
        subPriceText = new TextView(activity);
        subPriceText.setPadding(0, 0, 0, 0);
        subPriceText.setId(View.generateViewId());
        subPriceText.setTextColor(Color.WHITE);
        subPriceText.setIncludeFontPadding(false);
        subPriceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

        neoIcon = new ImageView(activity);
        neoIcon.setId(View.generateViewId());

        // A built-in gallery placeholder is set first, then replaced by the loaded NEO icon
        // drawable.
        neoIcon.setImageResource(android.R.drawable.ic_menu_gallery);

        BitmapDrawable sp = ResourceHelper.loadDrawable(activity, "fenlevo/img/neoIcon");

        neoIcon.setImageDrawable(sp);

        // View 1 parameters: positioned in the center of the parent
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // With a discount the price sits 6 dp from the top to leave room for the struck price
        // below. Without one it is centered vertically in the 37 dp button.
        if (SdkInitializer.getInstance().pendingCount == 1) {
            params1.topMargin = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 6);
        } else {
            params1.addRule(RelativeLayout.CENTER_VERTICAL);
        }

        // View 2 parameters: positioned below View 1
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The struck original price sits under the main price, right edges aligned.
        params2.addRule(RelativeLayout.BELOW, priceText.getId());
        params2.addRule(RelativeLayout.ALIGN_RIGHT, priceText.getId());
        // View 3 parameters: positioned to the right of View 1
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The 25 dp NEO icon sits 8 dp right of the price, 6 dp down. updatePrice shows it only
        // for payType 3.
        params3.addRule(RelativeLayout.RIGHT_OF, priceText.getId());
        params3.width = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 25);
        params3.height = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 25);
        params3.setMarginStart((int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 8));
        params3.topMargin = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 6);

        // Add View to RelativeLayout
        payLayout.addView(priceText, params1);
        payLayout.addView(subPriceText, params2);
        payLayout.addView(neoIcon, params3);

        // Now that the button's views exist, this fills in the price for the payType chosen at the
        // start of the build.
        updatePrice();

        dialogLayout.addView(payLayout);

        RelativeLayout.LayoutParams discountImgParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        discountImgParams.height = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 32);
        discountImgParams.width = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 32);
        discountImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        int dialogHeiht2 = getDialogHeight();
        // The 32 dp badge is placed 10 dp above the button's top edge, right-aligned with a 15 dp
        // end margin. For example, 290 gives a top margin of 280 dp.
        discountImgParams.topMargin = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, dialogHeiht2 - 10);
        discountImgParams.setMarginEnd((int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 15));

        discountIcon = new ImageView(activity);
        dialogLayout.addView(discountIcon, discountImgParams);
        // Called after the badge exists so it shows the image or hides for the current payType and
        // discount state.
        updateDiscountIcon();

        //Set up border and shadow
        NeoUtils.setNewBackgroud(activity, dialogLayout, 350, true);
        // The 350 dp wide content uses the height chosen from the channel count above.
        dialog.setContentView(dialogLayout, dialogLayout_layoutParams);
    }

    /**
     * Add payment method ICON to the inside of the payment method
     */
    public final void addPayIcon(RelativeLayout parent) {
        // Adds a 30 dp badge at the option box's top-left corner. It is added after the channel
        // icon, which starts at 12 dp across and 15 dp down, so the badge is drawn over its
        // top-left part.
        RelativeLayout.LayoutParams payIconParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        payIconParam.height = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 30);
        payIconParam.width = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 30);
        payIconParam.setMarginStart((int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 0));
        payIconParam.topMargin = (int) DimensionUtil.toPixels(this.activity, TypedValue.COMPLEX_UNIT_DIP, 0);
        ImageView payIcon = new ImageView(activity);
        payIcon.setImageDrawable(ResUtil.getDrawableBitmap(activity, "fenlevo/img/pay_icon"));
        parent.addView(payIcon, payIconParam);
    }

    /**
     * Paints the whole string white and strikes it through. An empty string would make both spans
     * zero-length, which SpannableString refuses for SPAN_EXCLUSIVE_EXCLUSIVE. updatePrice only
     * passes non-empty text, and its catch would absorb such a failure.
     */
    public static void setColoredText(TextView textView, String fullText) {
        SpannableString spannableString = new SpannableString(fullText);

        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new StrikethroughSpan(), 0, fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);
    }

}
