/*
 * Parses a notice from a JSON payload nested three levels deep and builds the whole dialog in code
 * on the owner's activity. The nesting runs from the payload to the string "ext", then to the
 * string "neo_notice", then to the notice object. is_full selects a full-screen dialog or a fixed
 * 340x280 dp box. Content shorter than 100 characters is centred; longer or empty content goes in
 * a ScrollView. An optional link button appears when buttonName is set, and a confirm button
 * appears only when isCanClose. The confirm button's click behaviour depends on is_read and
 * content length. Any exception, from parsing or from view building, skips the dialog and calls
 * owner.onInitSuccess with the payload as a map.
 */
package app.ui;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import org.json.JSONObject;

/**
 * Builds and shows Android views, so run() must execute on the UI thread.
 */
public final class NoticeDialogTask implements Runnable {
    /**
     * Supplies the activity for every view, the game logo and the fallback onInitSuccess callback.
     */
    public final SdkInitializer owner;
    /**
     * Raw payload. It is parsed here and also passed on to NeoUtils.setBack and to the fallback.
     */
    public final String json;

    public NoticeDialogTask(SdkInitializer owner, String json) {
        this.owner = owner;
        this.json = json;
    }
    @Override
    public final void run() {
        try {
            // Both "ext" and "neo_notice" hold JSON text, not objects, so each is parsed again. A
            // missing key throws JSONException and takes the fallback path.
            String ext = new JSONObject(json).getString("ext");
            String neo_notice = new JSONObject(ext).getString("neo_notice");
            JSONObject jsonObject = new JSONObject(neo_notice);
            // The value is discarded, but getString still requires "title" to be present; without
            // it the whole notice falls back.
            jsonObject.getString("title");
            String Content = jsonObject.getString("content");
            // String concatenation turns a null lookup result into the text "null" rather than
            // throwing.
            String confirm = "" + NeoLanguageData.getInstance().getString("Neo_confirm");

            // Both flags are required. getBoolean accepts true/false or the strings
            // "true"/"false"; anything else throws into the fallback.
            boolean is_read = jsonObject.getBoolean("is_read");
            boolean isCanClose = jsonObject.getBoolean("isCanClose");
            boolean isfull = jsonObject.optBoolean("is_full", false);
            String buttonName = "";
            // Both optional fields share one try. is_full is also read up front, so a malformed
            // buttonName does not reset isfull.
            try {
                if (jsonObject.has("buttonName")) {
                    // buttonName is JSON text keyed by platform, for example {"android":"Open"}.
                    // Only the "android" entry is read.
                    String buttonNames = jsonObject.getString("buttonName");
                    JSONObject jsonObjects = new JSONObject(buttonNames);
                    buttonName = jsonObjects.getString("android");
                }
                if (jsonObject.has("is_full")) {
                    isfull = jsonObject.getBoolean("is_full");
                }

            } catch (Exception e) {
                NeoLog.i("buttonName Exception:"+e);
            }
            String buttonUrl = "";
            try {
                // buttonUrl has its own try, so a bad buttonName does not clear it. On any failure
                // the URL stays "".
                if (jsonObject.has("buttonUrl")) {
                    String buttonUrls = jsonObject.getString("buttonUrl");
                    JSONObject jsonObjects = new JSONObject(buttonUrls);
                    buttonUrl = jsonObjects.getString("android");
                }
            } catch (Exception e) {
                NeoLog.i("buttonUrl Exception:"+e);
            }

            // These sizes are used only for the full-screen content area and the orientation-based
            // height tweaks below.
            int height = NeoUtils.getHeight(this.owner.activity);
            int width = NeoUtils.getWidth(this.owner.activity);

            // The full-screen themed dialog is built first and replaced with a default-themed one
            // when is_full is false.
            Dialog dialog = new Dialog(this.owner.activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

            if (isfull) {
                NeoLog.i("Dialog isFull~");
            } else {
                dialog = new Dialog(this.owner.activity);
            }
            // The no-title feature has to be requested before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background leaves only the layouts' own rectangle backgrounds
            // visible.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Back and outside touches do not dismiss the dialog. Closing depends on the buttons
            // and on whatever setBack installs.
            dialog.setCancelable(false);


            RelativeLayout relativeLayout = new RelativeLayout(this.owner.activity);
            relativeLayout.setBackground(NeoUtils.createRectangleDrawable(-1, -1, 0, 10));

            // A non-full dialog is a fixed 340x280 dp box centred on screen.
            RelativeLayout.LayoutParams selBtnParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            if (isfull) {
                NeoLog.i("Dialog isFull~");
            } else {
                selBtnParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // dp values are converted with the activity's display density; at density 2.0, 280
                // dp becomes 560 px.
                selBtnParam.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, this.owner.activity.getResources().getDisplayMetrics());
                selBtnParam.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 340, this.owner.activity.getResources().getDisplayMetrics());
                selBtnParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                selBtnParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            }

            LinearLayout noticeLayout = new LinearLayout(this.owner.activity);

            // setPadding takes raw pixels, so these 10s are not scaled by density, unlike the dp
            // values elsewhere.
            noticeLayout.setPadding(0, 10, 0, 10);
            noticeLayout.setOrientation(LinearLayout.VERTICAL);
            noticeLayout.setBackground(NeoUtils.createRectangleDrawable(-1, -1, 0, 10));
            // RelativeLayout converts these LinearLayout params into its own, keeping MATCH_PARENT
            // in both directions.
            relativeLayout.addView(noticeLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            // Added first so the logo sits above the content in the vertical stack.
            owner.addGameLogo(noticeLayout);

            ScrollView Scroll = new ScrollView(this.owner.activity);

            // 20 dp on the sides and half of that at the bottom; the top stays a raw 10 px.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, this.owner.activity.getResources().getDisplayMetrics());
            Scroll.setPadding(padding, 10, padding, padding / 2);
            Scroll.setBackground(NeoUtils.createRectangleDrawable(this.owner.activity.getResources().getColor(ResUtil.getInstance(this.owner.activity).getIdentifier("neo_backgroud_color", "color")), -1, 0, 10));

            LinearLayout ll_content = new LinearLayout(this.owner.activity);
            ll_content.setPadding(0, 20, 0, 20);
            ll_content.setOrientation(LinearLayout.HORIZONTAL);
            ll_content.setBackground(NeoUtils.createRectangleDrawable(-1, -1, 0, 10));

            // noticeParam sizes the content area. The row and button widths below are all derived
            // from its width.
            LinearLayout.LayoutParams noticeParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            noticeParam.gravity = Gravity.CENTER;

            Configuration configuration = this.owner.activity.getResources().getConfiguration();
            noticeParam.setMargins(0, 0, 0, 20);
            if (isfull) {
                // For example, on a 1080x2400 screen the full-screen area starts at 900x1600 px,
                // before the orientation tweaks.
                noticeParam.width = (int) (width / 1.2);
                noticeParam.height = (int) (height / 1.5);
            } else {
                noticeParam.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, this.owner.activity.getResources().getDisplayMetrics());
                noticeParam.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, this.owner.activity.getResources().getDisplayMetrics());
            }

            LinearLayout.LayoutParams midTvParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            midTvParam.gravity = Gravity.CENTER;

            TextView midTv = new TextView(this.owner.activity);

            midTv.setText(Content);
            midTv.setTextSize(15);
            midTv.setLineSpacing(1.2f, 1.2f);
            midTv.setTextColor(Color.GRAY);


            // Empty content or content of 100 or more characters goes to the ScrollView branch. An
            // 80-character text is centred instead.
            if (!TextUtils.isEmpty(Content) && Content.length() < 100) {
                if (isfull) {
                    RelativeLayout midRl = new RelativeLayout(this.owner.activity);
                    RelativeLayout.LayoutParams midRlParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    midRlParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                    midRlParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    midTv.setGravity(Gravity.CENTER);
                    midRl.addView(midTv, midRlParam);
                    noticeLayout.addView(midRl, noticeParam);
                } else {
                    RelativeLayout mMidRl = new RelativeLayout(this.owner.activity);
                    RelativeLayout.LayoutParams midRlParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    midRlParam.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, this.owner.activity.getResources().getDisplayMetrics());
                    midRlParam.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, this.owner.activity.getResources().getDisplayMetrics());
                    // In the boxed layout the short text is added directly to relativeLayout, 64
                    // dp from the top. It is placed over noticeLayout, not inside it.
                    midRlParam.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, this.owner.activity.getResources().getDisplayMetrics());

                    midRlParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                    RelativeLayout.LayoutParams midRlParam1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    midRlParam1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                    midRlParam1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    midTv.setGravity(Gravity.CENTER);

                    mMidRl.addView(midTv, midRlParam1);
                    relativeLayout.addView(mMidRl, midRlParam);
                }
            } else {
                Scroll.addView(midTv, midTvParam);
                noticeLayout.addView(Scroll, noticeParam);
            }


            LinearLayout.LayoutParams newparamcancel = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            newparamcancel.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 37, this.owner.activity.getResources().getDisplayMetrics());
            // Placeholder widths; both are overwritten further down once the row width is known.
            newparamcancel.width = noticeParam.width / 3;
            LinearLayout.LayoutParams newparamnotice = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            newparamnotice.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 37, this.owner.activity.getResources().getDisplayMetrics());
            newparamnotice.width = noticeParam.width / 3;
            Button newcancelBtn = new Button(this.owner.activity);
            // The link button exists only when a non-empty "android" buttonName was parsed.
            if (!TextUtils.isEmpty(buttonName)) {
                newcancelBtn.setPadding(0, 0, 0, 0);
                newcancelBtn.setText(buttonName);
                newcancelBtn.setAllCaps(false);
                newcancelBtn.setTextColor(Color.WHITE);
                NeoUtils.setOnTouch(newcancelBtn);
                // Start gravity when the confirm button shares the row, centred when the link
                // button stands alone.
                if (isCanClose) {
                    newparamnotice.gravity = Gravity.START;
                } else {
                    NeoLog.i(" newparams.gravity = Gravity.CENTER;");
                    newparamnotice.gravity = Gravity.CENTER;
                }
                newcancelBtn.setBackground(NeoUtils.createRectangleDrawable(this.owner.activity.getResources().getColor(ResUtil.getInstance(this.owner.activity).getIdentifier("colorMediumSeaGreen", "color")), -1, 0, 0));
                // buttonUrl may be "" if it was absent or failed to parse.
                newcancelBtn.setOnClickListener(new NoticeButtonClick(this, buttonUrl));
                if (isfull) {
                    ll_content.addView(newcancelBtn, newparamnotice);
                } else {
                    RelativeLayout.LayoutParams rlnewparamnotice = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    if (isCanClose) {
                        // When closable, the link button sits at 176 dp and ends at 213 dp, above
                        // the confirm button at 218 dp. Otherwise it takes the 200 dp slot.
                        rlnewparamnotice.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 176, this.owner.activity.getResources().getDisplayMetrics());
                    } else {
                        rlnewparamnotice.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, this.owner.activity.getResources().getDisplayMetrics());
                    }
                    rlnewparamnotice.setMarginStart((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, this.owner.activity.getResources().getDisplayMetrics()));
                    rlnewparamnotice.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 37, this.owner.activity.getResources().getDisplayMetrics());
                    rlnewparamnotice.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, this.owner.activity.getResources().getDisplayMetrics());
                    relativeLayout.addView(newcancelBtn, rlnewparamnotice);

                }
            }

            Button newnoticeBtn = new Button(this.owner.activity);
            newnoticeBtn.setPadding(0, 0, 0, 0);
            newnoticeBtn.setText(confirm);
            newnoticeBtn.setAllCaps(false);
            newnoticeBtn.setTextColor(Color.WHITE);
            // This white background is always replaced: by the dark colour set below, and in most
            // branches later by the green one.
            newnoticeBtn.setBackgroundColor(Color.WHITE);

            if (TextUtils.isEmpty(buttonName)) {
                newparamcancel.gravity = Gravity.CENTER;
            }
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams1.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            // Width of the full-screen button row, ll_content; for example a 900 px content width
            // gives 600 px.
            layoutParams1.width = (int) (noticeParam.width / 1.5);
            layoutParams1.gravity = Gravity.CENTER;
            newparamnotice.setMargins(0, 0, 10, 0);
            newparamcancel.setMargins(10, 0, 0, 0);
            // noticeParam is already attached to a child, but its changed fields still apply
            // because nothing has been laid out yet. In landscape, a height of 1080 gives 1080 /
            // 1.55 = 696 px, and heights above 1080 keep /1.5. In portrait, a height of 1280 gives
            // 1280 / 1.4 = 914 px.
            if (isfull && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
                if (height <= 900) {
                    noticeParam.height = (int) (height / 1.8);
                } else if (height <= 1080) {
                    noticeParam.height = (int) (height / 1.55);
                }
            }else if (isfull && configuration.orientation == Configuration.ORIENTATION_PORTRAIT){
                noticeParam.height = (int) ((double)height / 1.3);
                if (height <= 1280) {
                    noticeParam.height = (int) ((double)height / 1.4);
                }
            }


            // With two buttons, each gets row/2.1, so a 600 px row gives two 285 px buttons.
            // Otherwise the chained assignment shrinks the row and both buttons to
            // noticeParam.width / 2.5.
            if (isCanClose && !TextUtils.isEmpty(buttonName)) {
                newparamcancel.width = (int) (layoutParams1.width / 2.1);
                newparamnotice.width = (int) (layoutParams1.width / 2.1);
            } else {
                newparamcancel.width = layoutParams1.width = (int) (noticeParam.width / 2.5);
                newparamnotice.width = layoutParams1.width;
            }
            // The dark background stays only when is_read is set and the content is long; every
            // other branch below switches to the green one.
            newnoticeBtn.setBackground(NeoUtils.createRectangleDrawable(this.owner.activity.getResources().getColor(ResUtil.getInstance(this.owner.activity).getIdentifier("neo_dark_color", "color")), -1, 0, 0));

            NeoUtils.setOnTouch(newnoticeBtn);
            // This listener remains in place only in the is_read, long-content case. There the
            // Scroll touch listener is handed the button and the dialog instead.
            newnoticeBtn.setOnClickListener(new NoOpClickListener2());
            // The confirm button is attached and setBack is called only when isCanClose. Otherwise
            // the button is hidden and never added to a parent.
            if (isCanClose) {
                if (isfull) {
                    ll_content.addView(newnoticeBtn, newparamcancel);
                } else {
                    RelativeLayout.LayoutParams rlnewparamcancel = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Without a link button the confirm button takes the 200 dp slot; with one it
                    // moves down to 218 dp.
                    if (TextUtils.isEmpty(buttonName)) {
                        rlnewparamcancel.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, this.owner.activity.getResources().getDisplayMetrics());
                    } else {
                        rlnewparamcancel.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 218, this.owner.activity.getResources().getDisplayMetrics());
                    }
                    rlnewparamcancel.setMarginStart((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, this.owner.activity.getResources().getDisplayMetrics()));
                    rlnewparamcancel.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 37, this.owner.activity.getResources().getDisplayMetrics());
                    rlnewparamcancel.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, this.owner.activity.getResources().getDisplayMetrics());
                    relativeLayout.addView(newnoticeBtn, rlnewparamcancel);
                }
                NeoUtils.setBack(this.owner.activity, relativeLayout, dialog, this.json);
            } else {
                newnoticeBtn.setVisibility(View.GONE);
            }
            // Added after the content, so the row sits below it. In the boxed layout the buttons
            // go into relativeLayout instead, and this row stays empty.
            noticeLayout.addView(ll_content, layoutParams1);

            // The four combinations of is_read and short content each pick their own listener or
            // touch handler; each receives this task and the dialog.
            if (is_read) {
                if (!TextUtils.isEmpty(Content) && Content.length() < 100) {
                    newnoticeBtn.setBackground(NeoUtils.createRectangleDrawable(this.owner.activity.getResources().getColor(ResUtil.getInstance(this.owner.activity).getIdentifier("colorMediumSeaGreen", "color")), -1, 0, 0));
                    newnoticeBtn.setOnClickListener(new NoticeConfirmListener(this, dialog));
                } else {
                    Scroll.setOnTouchListener(new ScrollBottomTouchListener(this, Scroll, newnoticeBtn, dialog));
                }
            } else {
                if (!TextUtils.isEmpty(Content) && Content.length() < 100) {
                    newnoticeBtn.setBackground(NeoUtils.createRectangleDrawable(this.owner.activity.getResources().getColor(ResUtil.getInstance(this.owner.activity).getIdentifier("colorMediumSeaGreen", "color")), -1, 0, 0));
                    newnoticeBtn.setOnClickListener(new NoticeConfirmListener2(this, dialog));
                } else {
                    newnoticeBtn.setBackground(NeoUtils.createRectangleDrawable(this.owner.activity.getResources().getColor(ResUtil.getInstance(this.owner.activity).getIdentifier("colorMediumSeaGreen", "color")), -1, 0, 0));
                    newnoticeBtn.setOnClickListener(new DialogConfirmListener(this, dialog));
                }
            }

            // Content is set after requestWindowFeature, as Dialog requires. selBtnParam is either
            // MATCH_PARENT or the 340x280 dp box.
            dialog.setContentView(relativeLayout, selBtnParam);
            dialog.show();

        } catch (Exception e) {
            // Any failure before the dialog is shown still lets initialisation finish, with the
            // payload converted to a map.
            owner.onInitSuccess(NeoUtils.StringToMap(this.json));
            NeoLog.e("showNotice", "showNotice Exception", e);
        }
    }
}
