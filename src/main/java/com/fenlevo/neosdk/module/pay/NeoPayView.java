/*
 * Builds and runs a single shared payment dialog with up to three selectable pay-method rows, a
 * pay button showing the price, a discount badge and a scrolling notice line. show records the
 * layout flag, the selected row and the balance text, then calls showDialog, which creates the
 * Dialog and hands it to buildLayout to assemble every view. payMode (1, 2 or 3) decides which row
 * is drawn as selected and how updatePrice and updateDiscountBadge fill the button. The views and
 * flags live in instance fields that the listener classes read through the `this` passed to them.
 * dismiss closes the dialog and resets isNewLayout and remainingCount, so a later showDialog call
 * made without show builds the older layout.
 */
package com.fenlevo.neosdk.module.pay;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixsazo.neo_ui.widget.NeoTextView;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.config.NeoData;

import java.util.Map;

import app.ui.BackgroundHelper;
import app.ui.CoinFormatter;
import app.ui.DensityUtil;
import app.ui.DpUtil;
import util.GuideDialogController;
import app.ui.IconSpan;
import app.ui.ImageLoader2;
import util.LanguageStrings;
import util.LanguageText;
import app.ui.LayoutUtil;

public final class NeoPayView {

    /**
     * Row created only when payEnabled is set. It is drawn as selected in payMode 2.
     */
    public RelativeLayout googlePayLayout;
    /**
     * Views recreated by every buildLayout call. updatePrice writes into whichever instances the
     * fields hold at that moment.
     */
    public TextView priceView;
    public TextView originalPriceView;
    public ImageView neoIcon;
    public ImageView discountBadge;
    /**
     * Stored by showDialog before buildLayout runs, because the layout code, the image loaders and
     * updateDiscountBadge all need it as their Context.
     */
    public Activity activity;
    public Dialog dialog;
    /**
     * Raw map passed in by the caller. updatePrice casts its "productId" entry to String, and the
     * same map goes to the pay button listener.
     */
    public Map params;
    public RelativeLayout pixLayout;
    /**
     * Selected pay method. 1 highlights pixLayout, 2 highlights googlePayLayout and 3 highlights
     * neoPayLayout; 3 is only chosen when googlePaySelected is true. Any other value leaves the
     * price text, icon and badge as they already are.
     */
    public int payMode=0;
    /**
     * Created on the first getInstance call and reused afterwards, so every field keeps its value
     * from one dialog to the next.
     */
    public static NeoPayView INSTANCE = null;

    // top margin of the pay button, depending on how many pay methods are shown
    public static int getDialogHeight() {
        // Counts three controller flags; a count of 2 gives 240 and any other count (0, 1 or 3)
        // gives 290. buildLayout uses the result in dp for the button top, the badge (10 less) and
        // the notice line (40 more). Example: payRegion and payEnabled true with local-only mode
        // off gives 2, so the button sits at 240 dp, the badge at 230 dp and the notice at 280 dp.
        int type = 0;
        if (GuideDialogController.getInstance().payRegion) {
            type++;
        }

        if (GuideDialogController.getInstance().payEnabled) {
            type++;
        }
        if (GuideDialogController.getInstance().isLocalOnlyMode()) {
            type++;
        }
        if (type == 3) {
            return 290;
        } else if (type == 2) {
            return 240;
        } else {
            return 290;
        }
    }


    /**
     * Lazily creates the shared instance the first time it is asked for.
     */
    public static NeoPayView getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new NeoPayView();
        }
        return INSTANCE;
    }

    public final void dismiss() {
        NeoLog.i("dismiss", "NeoPayView dismiss:", "");
        // Closes any progress dialog first, then the pay dialog. Any exception is only logged so
        // the reset below still runs.
        try {
            ProgressUtil.getInstance().closeProgressDialog();
            if (dialog != null) dialog.dismiss();
        } catch (Exception e) {
            NeoLog.i("dismiss", "dismiss Exception", e.getLocalizedMessage());
        }
        //reset ui layout parameter
        try {
            // Returning to the older layout and a balance of "0" means the next showDialog that
            // does not come through show omits the neoPayLayout row and does not reuse the old
            // balance.
            isNewLayout = false;
            remainingCount = "0";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The badge is shown only on platformType 1, and only in mode 1 or 3. Mode 1 names the image
     * after paymentBuff and mode 3 after discountRate. For example, a rate of 15 loads
     * "fenlevo/img/neo_discount_15". If no image is found, the badge stays visible with whatever
     * image it already had.
     */
    public final void updateDiscountBadge() {
        // The badge is null until the first buildLayout, so calls made before then do nothing.
        if (discountBadge != null) {
            if (GuideDialogController.getInstance().platformType == 1) {
                int rate = GuideDialogController.getInstance().discountRate;
                String buff = GuideDialogController.getInstance().paymentBuff;
                // Mode 2 always hides the badge; a payMode outside 1 to 3 leaves its visibility
                // unchanged.
                if (payMode == 2) {
                    discountBadge.setVisibility(View.GONE);
                } else if (payMode == 1) {
                    discountBadge.setVisibility(View.VISIBLE);
                    Drawable drawable = ImageLoader2.load(activity, "fenlevo/img/neo_discount_" + buff);
                    if (drawable != null) {
                        discountBadge.setImageDrawable(drawable);
                    }
                } else if (payMode == 3) {
                    discountBadge.setVisibility(View.VISIBLE);
                    Drawable drawable = ImageLoader2.load(activity, "fenlevo/img/neo_discount_" + rate );
                    if (drawable != null) {
                        discountBadge.setImageDrawable(drawable);
                    }
                }
            } else {
                discountBadge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing while either price view is null. The product's numeric price and its two
     * formatted strings come from PayMPay and PayManager, each with a fallback, and payMode then
     * picks which string goes on the button and which goes struck through underneath. platformType
     * 1 may show both the discounted and the original price; every other platform shows a single
     * price. The badge is refreshed at the end in either case.
     */
    public final void updatePrice() {
        if(priceView != null && originalPriceView != null) {
            if (GuideDialogController.getInstance().platformType == 1) {
                try {
                    // Each lookup uses params.get("productId"). A null params map or a non-String
                    // id throws here, and the catch below puts the localized "Neo_sure" text on
                    // the button in place of a price.
                    double price = PayMPay.getInstance().getSkuPrice((String) params.get("productId"));
                    String str = PayManager.getInstance().getSkuPriceGoogle((String) params.get("productId"));
                    // Fallback label. Example: an empty string for a price of 4.99 becomes "USD "
                    // followed by CoinFormatter's output for 4.99.
                    if (TextUtils.isEmpty(str)) {
                        str = "USD " + CoinFormatter.format(price);
                    }
                    String discount = PayMPay.getInstance().getDiscountPrice((String) params.get("productId"));
                    // With no discount string, the plain double is used, so a price of 4.99 gives
                    // "4.99" and the discounted and original labels match.
                    if (TextUtils.isEmpty(discount)) {
                        discount = price + "";
                    }
                    // Mode 3 shows the discounted figure with the raw price struck through below
                    // it and the neoIcon beside it. Mode 1 prefixes the discount with "USD " and
                    // strikes through the formatted string instead.
                    if (payMode == 3) {
                        priceView.setText(discount + "");
                        setStrikethroughText(originalPriceView, price + "");
                        originalPriceView.setVisibility(View.VISIBLE);
                        neoIcon.setVisibility(View.VISIBLE);
                    } else if (payMode == 2) {
                        priceView.setText(str);
                        originalPriceView.setVisibility(View.GONE);
                        neoIcon.setVisibility(View.GONE);
                    } else if (payMode == 1) {
                        priceView.setText("USD " + discount);
                        setStrikethroughText(originalPriceView, str);
                        originalPriceView.setVisibility(View.VISIBLE);
                        neoIcon.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    if (priceView != null)
                        LanguageStrings.appendLocalized("Neo_sure", new StringBuilder(""), priceView);
                }
            } else {
                // Outside platformType 1 no struck-through price is ever shown.
                originalPriceView.setVisibility(View.GONE);
                try {
                    double price = PayMPay.getInstance().getSkuPrice((String) params.get("productId"));
                    String str = PayManager.getInstance().getSkuPriceGoogle((String) params.get("productId"));
                    if (TextUtils.isEmpty(str)) {
                        str = "USD " + CoinFormatter.format(price);
                    }
                    String rubPrice;
                    rubPrice = PayMPay.getInstance().getRubPrice((String) params.get("productId"));
                    // Fallback uses the unformatted double, so a price of 4.99 gives "USD 4.99".
                    if (TextUtils.isEmpty(rubPrice)) {
                        rubPrice = "USD " + price;
                    }
                    // Mode 3 shows only the CoinFormatter number with the neoIcon; mode 2 shows
                    // the formatted string; mode 1 shows rubPrice.
                    if (payMode == 3) {
                        priceView.setText(CoinFormatter.format(price));
                        neoIcon.setVisibility(View.VISIBLE);
                    } else if (payMode == 2) {
                        priceView.setText(str + "");
                        neoIcon.setVisibility(View.GONE);
                    } else if (payMode == 1) {
                        priceView.setText(rubPrice);
                        neoIcon.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    if (priceView != null)
                        LanguageStrings.appendLocalized("Neo_sure", new StringBuilder(""), priceView);
                }
            }
            // Runs after the price, even when the lookups above threw.
            updateDiscountBadge();
        }
    }
    /**
     * Set by show and cleared by dismiss. When true, buildLayout adds the neoPayLayout row, puts
     * an icon and click handler on the title, and shifts the other rows one slot down.
     */
    public boolean isNewLayout=false;
    /**
     * Copied from the controller's payRegion on every showDialog call; it decides whether the
     * pixLayout row is built.
     */
    public boolean showPix=false;

    /**
     * Entry point for the newer layout. The payMode chosen here is chosen again inside buildLayout
     * once the views exist. The updatePrice calls here only change views still held from an
     * earlier build, because updatePrice returns early while they are null.
     */
    public final void show(Activity activity, Map params, String remainingCount, boolean isThirdPartyPayEnabled, InitCallBack initCallBack) {
        //show new Layout
        isNewLayout=true;
        // calculate again
        googlePaySelected = isThirdPartyPayEnabled;
        // Priority: googlePaySelected gives mode 3, else payRegion gives mode 1, else mode 2.
        if (googlePaySelected) {
            payMode=3;
            updatePrice();
        } else {
            if (GuideDialogController.getInstance().payRegion) {
                payMode=1;
                updatePrice();
            } else {
                payMode=2;
                updatePrice();
            }
        }
        // Stored before showDialog because buildLayout writes it into balanceView.
        this.remainingCount = remainingCount;
        showDialog(activity, params, initCallBack);
    }

    /**
     * Balance text appended to the "Neo_Pay_Account_Remain" label. dismiss sets it to "0".
     */
    public String remainingCount;
    /**
     * Copied from isThirdPartyPayEnabled in show. When true it selects payMode 3 and draws
     * neoPayLayout as selected.
     */
    public boolean googlePaySelected=false;
    /**
     * Records the activity, the pix flag and params, then builds and shows a new Dialog. If a
     * dialog is still on screen it returns right away, but the three fields set before that check
     * have already been replaced.
     */
    public final void showDialog(final Activity context, Map params, InitCallBack initCallBack) {
        this.activity = context;

        showPix=GuideDialogController.getInstance().payRegion;
        this.params = params;

        NeoLog.i("showPayView", "NeoPayView pay:", "");
        try {
            if(dialog!=null&&dialog.isShowing()){
                NeoLog.i("showPayView", "NeoPayView Not closed, no operation！", "");
                return;
            }
            // A fresh Dialog on every call, with no title bar and a transparent window so only the
            // built layout is visible.
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Not cancelable, so outside taps and the back key do not close it by default; key
            // events go to BackKeyListener instead.
            dialog.setCancelable(false);
            dialog.setOnKeyListener(new BackKeyListener(this));
            buildLayout(dialog, params, initCallBack);
            // Reached only after the layout is built. If buildLayout throws, the catch below logs
            // it and closes the progress dialog, and the pay dialog is never shown.
            ProgressUtil.getInstance().closeProgressDialog();
            dialog.show();
            // log pay page opened
            NeoUtils.logOnClick("neosdk_pay_open_Page", 0);
        } catch (Exception e) {
            NeoLog.e("showPayView", "NeoPayView pay Exception:", e);
            ProgressUtil.getInstance().closeProgressDialog();
        }
    }

    public final int iconTopMargin=15;
    public TextView balanceView;
    public TextView discountView;
    public RelativeLayout neoPayLayout;
    /**
     * Assembles the whole content view in a fixed order: payMode selection, outer container, close
     * button, title and divider, up to three method rows, pay button with price views, discount
     * badge, notice line. The price views and badge are created near the end, and updatePrice and
     * updateDiscountBadge run again once they exist. Views are placed with RelativeLayout top
     * margins in dp, so positions depend on the fixed 70 dp row height and the slot margins chosen
     * below.
     */
    public final void buildLayout(Dialog dialog,final Map params,final InitCallBack initCallBack) {
        RelativeLayout dialog_layout = new RelativeLayout(activity);
        // Same selection rule as show, except that the older layout ignores googlePaySelected, so
        // payMode 3 only occurs with isNewLayout.
        if(isNewLayout){
                if (googlePaySelected) {
                    payMode=3;
                    updatePrice();
                } else {
                    if (GuideDialogController.getInstance().payRegion) {
                        payMode=1;
                        updatePrice();

                    } else {
                        payMode=2;
                        updatePrice();
                    }
                }
        }else{
                if (GuideDialogController.getInstance().payRegion) {
                    payMode=1;
                    updatePrice();
                } else {
                    payMode=2;
                    updatePrice();
                }



        }
        //set whole background color = white
        dialog_layout.setBackground(NeoUtils.createRectangleDrawable(Color.WHITE, Color.WHITE, 0, 0));

        RelativeLayout.LayoutParams LM = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Same count as getDialogHeight. The container is 350 dp tall, or 300 dp when exactly two
        // methods are on, and always 350 dp wide. Example: pix and the googlePayLayout method on
        // with local-only mode off gives 2, hence 300 dp.
        int type = 0;
        if (GuideDialogController.getInstance().payRegion) {
            type++;
            // pix ....
        }

        if (GuideDialogController.getInstance().payEnabled) {
            //google pay ....
            type++;
        }
        if (GuideDialogController.getInstance().isLocalOnlyMode()) {
            //neopay
            type++;
        }
        float height = 350;
        if (type == 2) {
            height = 300;
        }
        else if (type == 3) {
            height    = 350;
        }

        // DpUtil converts dp to pixels for this activity's display; the cast truncates any
        // fraction.
        int pxHeight = (int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, height);
        LM.height = pxHeight;
        LM.width = (int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 350);

        LM.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        LM.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        //FOR CLOSE BTN TEXT VIEW
        RelativeLayout.LayoutParams Delet_LM = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 25 dp close button, 300 dp in from the start and 12 dp from the top; clicks go to
        // ClickDelegateListener.
        Delet_LM.height = (int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 25);
        Delet_LM.width = (int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 25);
        Delet_LM.setMarginStart((int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 300));
        Delet_LM.topMargin = (int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 12);

        TextView Delet_txt = new TextView(activity);
        Delet_txt.setBackground(new BitmapDrawable(activity.getResources(), ResUtil.getBitmap(activity, "fenlevo/img/delet")));
        Delet_txt.setOnClickListener(new ClickDelegateListener(this));

        RelativeLayout.LayoutParams Delet_LM_Layout = LayoutUtil.layoutBelow(dialog_layout,
                Delet_txt, Delet_LM, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        Delet_LM_Layout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        Delet_LM_Layout.topMargin = (int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 12);

        //FOR TITLE TEXT VIEW
        TextView Title_txt = new TextView(activity);
        Title_txt.setTextColor(Color.BLACK);
        Title_txt.setTextSize(15);
        // Newer layout: the title text gets two trailing spaces, and the last space is replaced on
        // screen by a 16 dp icon through IconSpan. Tapping the title goes to RouteClickListener.
        if(isNewLayout){
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(NeoLanguageData.getInstance().getString("Neo_pay_title") + "  ");
            BitmapDrawable d=  ImageLoader2.load(activity,"fenlevo/img/user_center/neob_rule");
            d.setBounds(0,0,DensityUtil.dpToPx(activity, 16),DensityUtil.dpToPx(activity, 16));
            // The span covers only the final character, the second appended space, so the icon
            // sits one space after the title text.
            spannableStringBuilder.setSpan(new IconSpan(d), spannableStringBuilder.length()-1, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            Title_txt.setText(spannableStringBuilder);
            Title_txt.setOnClickListener(new RouteClickListener(this));
        }else {
            LanguageStrings.appendLocalized("Neo_pay_title", new StringBuilder(""), Title_txt);
        }

        //FOR LINE TEXT VIEW
        RelativeLayout.LayoutParams LINE_One_LM = LayoutUtil.layoutBelow(dialog_layout,
                Title_txt, Delet_LM_Layout, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 1 dp by 350 dp divider 43 dp from the top, tinted with the colorMediumSeaGreen resource.
        LINE_One_LM.height  = (int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 1);
        LINE_One_LM.width   = (int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 350);

        LINE_One_LM.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        LINE_One_LM.topMargin = (int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 43);

        TextView LINE_One_txt = new TextView(activity);
        LINE_One_txt.setText("");
        LINE_One_txt.setBackgroundColor(NeoUtils.getColor(activity, "colorMediumSeaGreen"));
        dialog_layout.addView(LINE_One_txt,LINE_One_LM);

        //LAYOUT
        if(showPix){
            pixLayout = new RelativeLayout(activity);
            // The selected drawable marks this row when payMode is 1.
            if (payMode == 1) {
                BackgroundHelper.setBackground(activity, "pay_layout_selected", "drawable", pixLayout);
            } else {
                BackgroundHelper.setBackground(activity, "pay_layout_normal", "drawable", pixLayout);
            }
            RelativeLayout.LayoutParams pixLayout_LM = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            pixLayout_LM.height = (int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 70);
            pixLayout_LM.width =(int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 300);
            pixLayout_LM.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // Newer layout: neoPayLayout takes the 53 dp slot, so this row moves to 128 dp
            // whichever way payEnabled is set. Older layout: this row is first at 53 dp.
            if(isNewLayout){
                if (GuideDialogController.getInstance().payEnabled) {
                    pixLayout_LM.topMargin = (int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 128);
                } else {
                    pixLayout_LM.topMargin = (int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 128);
                }
            }else {
                pixLayout_LM.topMargin = (int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 53);

            }
            //FOR  ICON  ImageView
            RelativeLayout.LayoutParams icon_iv_LM = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            icon_iv_LM.height = (int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 40);
            icon_iv_LM.width = (int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 33);
            icon_iv_LM.setMarginStart((int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 12));
            icon_iv_LM.topMargin = (int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, iconTopMargin);

            // Default icon, replaced by the pix icon when NeoData reports isPix. An exception
            // there is only logged and the default stays.
            String url = "fenlevo/img/neocraf_ico";
            ImageView icon_iv = new ImageView(activity);
            try {
                if (NeoData.getInstance().isPix()) {
                    url = "fenlevo/img/pix_ico";
                }
            } catch (Exception e) {
                NeoLog.e("setPayMentView","get url Exception:",e);
            }
            icon_iv.setImageBitmap(ResUtil.getBitmap(activity,url));
            pixLayout.addView(icon_iv, icon_iv_LM);
            // In the older layout the small pay icon goes on this row; in the newer layout it goes
            // on neoPayLayout.
            if(!isNewLayout){
                addPayIcon(pixLayout);
            }
            //FOR  顶部文本 TextView
            RelativeLayout.LayoutParams TopText_LM = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            TopText_LM.setMarginStart((int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 81));
            TopText_LM.topMargin = (int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 5);

            TextView TopText_txt = new TextView(activity);
            TopText_txt.setTextColor(Color.BLACK);
            TopText_txt.setTextSize(14);
            LanguageStrings.appendLocalized("Neo_pay_quack_text", new StringBuilder(""), TopText_txt);
            pixLayout.addView(TopText_txt, TopText_LM);

            //FOR  钻石+文本 TextView
            RelativeLayout.LayoutParams DiamondText_LM = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            DiamondText_LM.setMarginStart((int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 81));
            DiamondText_LM.topMargin = (int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 22);

            TextView DiamondText_txt = new TextView(activity);
            DiamondText_txt.setTextColor(Color.BLACK);
            DiamondText_txt.setTextSize(10);

            // The controller's paymentBuff is used here, not the remainingCount field. Every "20"
            // in the localized template is replaced with it. Example: paymentBuff "15" turns "20%"
            // into "15%".
            String remaincount=GuideDialogController.getInstance().paymentBuff;
            if (GuideDialogController.getInstance().platformType == 1) {
                String text=LanguageText.getString("Neo_pay_text5",new StringBuilder(""));
                String text1=text.replace("20",remaincount);
                NeoLog.i("setPayMentText2","NeoPlatformDialog str:"+text+" , str1 = "+text1,"");
                DiamondText_txt.setText(text1);
            } else {
                String text=LanguageText.getString("Neo_pay_text1",new StringBuilder(""));
                String text1=text.replace("20",remaincount);
                NeoLog.i("setPayMentText2","NeoPlatformDialog str:"+text+" , str1 = "+text1,"");
                DiamondText_txt.setText(text1);
            }
            // The line is hidden when paymentBuff is empty or parses to 0. A non-numeric value
            // makes Integer.valueOf throw NumberFormatException, which leaves buildLayout and
            // lands in showDialog's catch, so no dialog is shown.
            if(TextUtils.isEmpty(remaincount)){
                DiamondText_txt.setVisibility(View.GONE);
            }else{
                int remain=Integer.valueOf(remaincount);
                if(remain==0){
                    DiamondText_txt.setVisibility(View.GONE);
                }
            }

            pixLayout.addView(DiamondText_txt, DiamondText_LM);


            RelativeLayout.LayoutParams Content_LM = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            Content_LM.setMarginStart((int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 81));
            Content_LM.topMargin = (int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 35);

            TextView Content_txt = new TextView(activity);
            Content_txt.setTextColor(ContextCompat.getColor(activity, ResUtil.getInstance(activity).getIdentifier("colorMediumSeaGreen", "color")));
            Content_txt.setTextSize(9);

            LanguageStrings.appendLocalized("Neo_pay_text2", new StringBuilder(""), Content_txt);
            pixLayout.addView(Content_txt, Content_LM);

            // Taps on the row go to PayTypeSelectListener.
            pixLayout.setOnClickListener(new PayTypeSelectListener(this));

            dialog_layout.addView(pixLayout, pixLayout_LM);
        }
        // Row built only when payEnabled is set, drawn as selected in payMode 2, and labeled with
        // fixed English text rather than a localized string.
        if (GuideDialogController.getInstance().payEnabled) {
            googlePayLayout = new RelativeLayout(activity);
            if (payMode == 2) {
                BackgroundHelper.setBackground(activity, "pay_layout_selected", "drawable", googlePayLayout);
            } else {
                BackgroundHelper.setBackground(activity, "pay_layout_normal", "drawable", googlePayLayout);
            }
            RelativeLayout.LayoutParams googlePayLayout_LM = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            googlePayLayout_LM.height = (int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 70);
            googlePayLayout_LM.width = (int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 300);
            googlePayLayout_LM.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // Slot choice: newer layout with pix is third (203 dp); older layout without pix is
            // first (53 dp). Newer layout without pix and older layout with pix both put it second
            // (128 dp).
            if(isNewLayout&&showPix){
                googlePayLayout_LM.topMargin = (int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 203);
            }else if(!isNewLayout&&!showPix){
                googlePayLayout_LM.topMargin = (int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 53);
            }else{
                googlePayLayout_LM.topMargin = (int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 128);

            }
            //FOR  ICON  ImageView
            RelativeLayout.LayoutParams icon_iv_LM = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            icon_iv_LM.height = (int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 40);
            icon_iv_LM.width = (int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 33);
            icon_iv_LM.setMarginStart((int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 12));
            icon_iv_LM.topMargin = (int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, iconTopMargin);
            String url = "fenlevo/img/googlepay_logo";
            ImageView icon_iv = new ImageView(activity);
            icon_iv.setImageBitmap(ResUtil.getBitmap(activity,url));
            googlePayLayout.addView(icon_iv, icon_iv_LM);
            //FOR  顶部文本 TextView
            RelativeLayout.LayoutParams TopText_LM = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            TopText_LM.setMarginStart((int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 81));
            TopText_LM.topMargin = (int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 15);
            TextView TopText_txt = new TextView(activity);
            TopText_txt.setTextColor(Color.BLACK);
            TopText_txt.setTextSize(14);
            TopText_txt.setText("Google Pay");
            googlePayLayout.addView(TopText_txt, TopText_LM);

            //FOR  钻石+文本 TextView
            RelativeLayout.LayoutParams DiamondText_LM = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            DiamondText_LM.setMarginStart((int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 81));
            DiamondText_LM.topMargin = (int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 32);

            TextView DiamondText_txt = new TextView(activity);
            DiamondText_txt.setTextColor(Color.BLACK);
            DiamondText_txt.setTextSize(10);
            LanguageStrings.appendLocalized("Neo_pay_text3", new StringBuilder(""), DiamondText_txt);


            googlePayLayout.addView(DiamondText_txt, DiamondText_LM);

            // Taps on the row go to PayTypeTwoClickListener.
            googlePayLayout.setOnClickListener(new PayTypeTwoClickListener(this));

            dialog_layout.addView(googlePayLayout, googlePayLayout_LM);
        }

        // Built only in the newer layout, always in the first 53 dp slot, and selected when
        // googlePaySelected is true, which matches payMode 3. The local params variable reuses the
        // googlePayLayout_LM name but is a separate object.
        if(isNewLayout){
            //neo pay
            neoPayLayout = new RelativeLayout(activity);
            if (googlePaySelected) {
                BackgroundHelper.setBackground(activity, "pay_layout_selected", "drawable", neoPayLayout);
            } else {
                BackgroundHelper.setBackground(activity, "pay_layout_normal", "drawable", neoPayLayout);
            }
            RelativeLayout.LayoutParams googlePayLayout_LM = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            googlePayLayout_LM.height = (int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 70);
            googlePayLayout_LM.width = (int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 300);
            googlePayLayout_LM.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                googlePayLayout_LM.topMargin = (int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 53);

            //FOR  ICON  ImageView
            RelativeLayout.LayoutParams icon_iv_LM = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            icon_iv_LM.height = (int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 40);
            icon_iv_LM.width = (int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 33);
            icon_iv_LM.setMarginStart((int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 12));
            icon_iv_LM.topMargin = (int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, iconTopMargin);
            String url = "fenlevo/img/neoIcon";
            ImageView icon_iv = new ImageView(activity);
            icon_iv.setImageBitmap(ResUtil.getBitmap(activity,url));
            neoPayLayout.addView(icon_iv, icon_iv_LM);
            // isNewLayout is always true inside this block, so this row always gets the small pay
            // icon.
            if (isNewLayout) {
                addPayIcon(neoPayLayout);
            }
            //FOR  顶部文本 TextView
            RelativeLayout.LayoutParams TopText_LM = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            TopText_LM.setMarginStart((int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 81));
            TopText_LM.topMargin = (int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 10);

            TextView TopText_txt = new TextView(activity);
            TopText_txt.setTextColor(Color.BLACK);
            TopText_txt.setTextSize(14);
            TopText_txt.setText("NEO Pay");
            neoPayLayout.addView(TopText_txt, TopText_LM);

            //FOR  钻石+文本 TextView
            RelativeLayout.LayoutParams DiamondText_LM = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            DiamondText_LM.setMarginStart((int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 81));
            DiamondText_LM.topMargin = (int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 28);

            // balanceView and discountView are replaced on every newer-layout build, and the
            // fields point at the latest ones.
            balanceView = new TextView(activity);
            balanceView.setTextColor(Color.BLACK);
            balanceView.setTextSize(12);
            balanceView.setText("");

            neoPayLayout.addView(balanceView, DiamondText_LM);



            RelativeLayout.LayoutParams DiamondText_LM2 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            DiamondText_LM2.setMarginStart((int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 81));
            DiamondText_LM2.topMargin = (int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 43);
            discountView = new TextView(activity);
            discountView.setTextColor(ContextCompat.getColor(activity, ResUtil.getInstance(activity).getIdentifier("colorMediumSeaGreen", "color")));
            discountView.setTextSize(10);
            neoPayLayout.addView(discountView, DiamondText_LM2);

            // Example: remainingCount "120" shows the localized label, a colon, then 120.
            balanceView.setText(NeoLanguageData.getInstance().getString("Neo_Pay_Account_Remain") + ":" + remainingCount);
            int discount = GuideDialogController.getInstance().discountRate;
            int originDiscount = GuideDialogController.getInstance().originalDiscountRate;
            // No discount line when discountRate is 0 or below. For platformType 1, every "20" in
            // "Neo_pay_text4" becomes the rate.
            if (discount > 0) {
                if (GuideDialogController.getInstance().platformType == 1) {
                    String text = LanguageText.getString("Neo_pay_text4", new StringBuilder("")).replace("20", discount + "");
                    discountView.setTextColor(ContextCompat.getColor(activity, ResUtil.getInstance(activity).getIdentifier("colorMediumSeaGreen", "color")));
                    discountView.setText(text);
                } else {

                    // Other platforms: "20%" in "Neo_pay_text1" is replaced with HTML. When the
                    // rate exceeds a positive original rate, the original is struck through in
                    // grey before the new rate in red. Example: original 10 and rate 15 shows a
                    // struck "10%" then a large red "15%". In all other cases only the red rate
                    // appears.
                    String text = LanguageText.getString("Neo_pay_text1", new StringBuilder(""));
                    if (discount > originDiscount ) {
                        if (originDiscount > 0) {
                            String text1 = text.replace("20%", "<span style=\"color:#7d7d7d; font-size:18px; text-decoration: line-through;\">"+originDiscount+"%&nbsp;</span><span style=\"color:#e13925; font-size:34px;\"><big>" + discount + "%</big></span>");
                           discountView.setText( Html.fromHtml(text1,Html.FROM_HTML_MODE_LEGACY));

                        } else {
                            String text1 = text.replace("20%", "<span style=\"color:#e13925; font-size:34px;\"><big>" + discount + "%</big></span>");
                            discountView.setText(Html.fromHtml(text1));
                        }

                    } else {
                        String text1 = text.replace("20%", "<span style=\"color:#e13925; font-size:34px;\"><big>" + discount + "%</big></span>");
                        discountView.setText(Html.fromHtml(text1));
                    }
                }
            }
            // Taps on the row go to PayTypeThreeClickListener.
            neoPayLayout.setOnClickListener(new PayTypeThreeClickListener(this));

            dialog_layout.addView(neoPayLayout, googlePayLayout_LM);
        }


        //HINT TEXT OR PAY BUTTON LAYOUT
        RelativeLayout.LayoutParams Button_LM = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 300 by 37 dp pay button whose top is getDialogHeight dp. Clicks go to
        // PayButtonClickListener together with params and the callback.
        RelativeLayout Button_layout = new RelativeLayout(activity);
        Button_LM.height = (int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 37);
        Button_LM.width = (int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 300);
        Button_LM.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        Button_LM.topMargin = (int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP,getDialogHeight());
        NeoUtils.setOnTouch(Button_layout);
        //FOR BUTTON LAYOUT
        Button_layout.setBackground(NeoUtils.createRectangleDrawable(
                NeoUtils.getColor(activity, "colorMediumSeaGreen"), Color.WHITE, 0, 0));
        Button_layout.setLayoutParams(Button_LM);
        Button_layout.setOnClickListener(new PayButtonClickListener(this, params, initCallBack));


        // New price views replace the fields here, so updatePrice and updateDiscountBadge write to
        // this dialog from now on. Each gets a generated id so the other views can be positioned
        // relative to it.
        priceView=new TextView(activity);
        priceView.setId(View.generateViewId());
        priceView.setPadding(0,0,0,0);

        priceView.setTextColor(Color.WHITE);

        priceView.setAllCaps(true);
        priceView.setIncludeFontPadding(false);

        originalPriceView=new TextView(activity);
        originalPriceView.setPadding(0,0,0,0);
        originalPriceView.setId(View.generateViewId());
        originalPriceView.setTextColor(Color.WHITE);
        originalPriceView.setIncludeFontPadding(false);
        originalPriceView.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);

        neoIcon=new ImageView(activity);
        neoIcon.setId(View.generateViewId());
        //FOR BUTTON ICON IMAGEVIEW
        neoIcon.setImageResource(android.R.drawable.ic_menu_gallery);
        Drawable d=  ImageLoader2.load(activity,"fenlevo/img/neoIcon");
        neoIcon.setImageDrawable(d);
        RelativeLayout.LayoutParams Button_iv_LM = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        Button_iv_LM.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // On platformType 1 the price sits 6 dp from the top so the struck-through original price
        // fits below it; elsewhere it is centered vertically.
        if(GuideDialogController.getInstance().platformType==1){
            Button_iv_LM.topMargin = (int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 6);

        }else{
            Button_iv_LM.addRule(RelativeLayout.CENTER_VERTICAL);
        }


        RelativeLayout.LayoutParams orPriceLayoutParams= new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Original price sits below the price and right-aligned with it.
        orPriceLayoutParams.addRule(RelativeLayout.BELOW, priceView.getId());
        orPriceLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT,priceView.getId());

        RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 25 dp neoIcon to the right of the price, 8 dp from it and 6 dp from the top.
        lp.addRule(RelativeLayout.RIGHT_OF, priceView.getId());

        lp.width   = (int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 25);
        lp.height   = (int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 25);
        lp.setMarginStart(( int ) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 8));
        lp.topMargin=(( int ) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 6));

        Button_layout.addView(priceView,Button_iv_LM);
        Button_layout.addView(originalPriceView,orPriceLayoutParams);
        Button_layout.addView(neoIcon,lp);
        // Must run after the three views are added; earlier calls in this method only reached
        // views from a previous build or nothing.
        updatePrice();
        dialog_layout.addView(Button_layout);

        RelativeLayout.LayoutParams lp1= new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
         lp1.height   = (int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 32);
         lp1.width   = (int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 32);
             lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // 32 dp badge aligned to the right edge, 15 dp in, with its top 10 dp above the button's
        // top.
        lp1.topMargin = (int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, getDialogHeight()-10);
        lp1.setMarginEnd((int) DpUtil.toPx(activity,TypedValue.COMPLEX_UNIT_DIP, 15));

        discountBadge=new ImageView(activity);
        dialog_layout.addView(discountBadge,lp1);
        // Only now does the badge field point at this dialog's view, so the image and visibility
        // are applied here.
        updateDiscountBadge();
        //提示文本
        RelativeLayout.LayoutParams hint_bar_LM = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        hint_bar_LM.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 37,activity.getResources().getDisplayMetrics());
        hint_bar_LM.width  = RelativeLayout.LayoutParams.WRAP_CONTENT;
        hint_bar_LM.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        hint_bar_LM.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,getDialogHeight()+40,activity.getResources().getDisplayMetrics());
        NeoTextView hint_bar = new NeoTextView(activity);
        hint_bar.setPadding(0,0,0,0);

        hint_bar.setTextColor(Color.RED);
        hint_bar.setGravity(Gravity.CENTER);
            hint_bar.setText(NeoLanguageData.getInstance().getString("Neo_recharge_notice"));
        hint_bar.setTextSize(10);

        hint_bar.setIncludeFontPadding(false);
        // The marquee scrolls only on a single-line, selected view; -1 repeats it forever, and
        // focus is requested so it keeps running.
        hint_bar.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        hint_bar.setMaxEms(16);
        hint_bar.setMaxLines(1);
        hint_bar.setSingleLine();
        hint_bar.setSelected(true);
        hint_bar.setMarqueeRepeatLimit(-1);
        hint_bar.setFocusable(true);
        hint_bar.setFocusableInTouchMode(true);
        hint_bar.requestFocus();
        hint_bar.setCompoundDrawablePadding(DensityUtil.dpToPx(activity, 2));

        // The red tip icon is sized to the text size in pixels; if it cannot be loaded, no start
        // drawable is shown.
        Drawable drawable = ResUtil.getBitmapDrawable(activity, "fenlevo/img/icon_neo_red_tip");
        if (drawable != null) {
            drawable.setBounds(0, 0, (int) hint_bar.getTextSize(), (int) hint_bar.getTextSize());
        }
        hint_bar.setCompoundDrawablesRelative(drawable, null, null, null);

        hint_bar.setAllCaps(false);

        NeoUtils.setOnTouch(hint_bar);
        // Tapping the notice goes to DaiChongNoticeListener.
        hint_bar.setOnClickListener(new DaiChongNoticeListener());
        dialog_layout.setFocusable(true);
        dialog_layout.setFocusableInTouchMode(true);
        dialog_layout.addView(hint_bar,hint_bar_LM);
        hint_bar.requestFocus();
        NeoUtils.setNewBackgroud(activity, dialog_layout, 350, true);
        // LM supplies the 350 dp width and the height chosen from the method count.
        dialog.setContentView(dialog_layout, LM);

    }



    /**
     * Puts a 30 dp pay_icon image in the top-start corner of the given row with zero margins. Uses
     * the activity field, so it only works after showDialog has set it.
     */
    public final void addPayIcon(RelativeLayout parent) {
        RelativeLayout.LayoutParams View_LM1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        View_LM1.height = (int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 30);
        View_LM1.width = (int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 30);
        View_LM1.setMarginStart((int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 0));
        View_LM1.topMargin = (int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 0);
        ImageView icon = new ImageView(activity);
        Drawable drawableBitmap = ResUtil.getDrawableBitmap(activity, "fenlevo/img/pay_icon");
        icon.setImageDrawable(drawableBitmap);
        parent.addView(icon, View_LM1);
    }

    /**
     * Sets the whole text white and struck through. The anonymous span widens the paint stroke to
     * 3 and turns on fake bold, making the strike line and text heavier than a plain
     * StrikethroughSpan.
     */
    public static void setStrikethroughText(TextView textView, String content) {
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  // Set the color to white

        spannableString.setSpan(new StrikethroughSpan() {
            private static final float STRIKETHROUGH_THICKNESS = 3f; // Adjust the thickness as needed

            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setStrokeWidth(STRIKETHROUGH_THICKNESS);  // Adjust the stroke width
                ds.setFakeBoldText(true);  // Make the stroke appear bolder
            }
        }, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  // Apply the stroke


        textView.setText(spannableString);
    }

}
