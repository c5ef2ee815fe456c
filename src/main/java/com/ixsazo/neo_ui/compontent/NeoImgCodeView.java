/*
 * Shows an image verification code that the user reads and types into an EditText owned by the
 * caller. setImgCode draws a Base64 image through NeoUtils.getImage and remembers the caller's
 * field, which checkInput and getInput then read. A tap on the image calls refreshCode, which
 * fetches a new bitmap through NeoUtils.refreshCode. Image updates are posted to the UI thread, so
 * setImgCode and the refresh callback can be called from other threads.
 */
package com.ixsazo.neo_ui.compontent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.NeoManager;

import app.ui.Callback3;
import app.ui.DebouncedClickListener;
import app.ui.ResourceHelper;

public class NeoImgCodeView extends RelativeLayout {

    Context context;
    private ImageView iv_send_code;
    /**
     * Null until setImgCode receives a non-null field; a later null argument keeps the earlier
     * field.
     */
    EditText editText;


    /**
     * BitmapFactory returns null when the decoded bytes are not a known image format, and
     * Base64.decode throws IllegalArgumentException on malformed text.
     */
    public static Bitmap getImage(String s) {
        byte[] b = Base64.decode(s, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    public NeoImgCodeView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(context, "ui_view_img_code"), this, true);

        iv_send_code = findViewById(ResourceHelper.getViewId(context, "iv_img_code"));

        setBackgroundColor(0);
        iv_send_code.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void OnClick(View view) {
                // When NeoUtils.onCheck returns true for this action, the tap ends here and no new
                // code is requested.
                if (NeoUtils.onCheck("refreshImgCode", NeoManager.getInstance().getAct(), true)) return;

                refreshCode();
            }
        });
    }

    /**
     * Counts the code as entered when no field is attached or the field is not visible, so a
     * hidden field never blocks a form; otherwise the text must be non-empty.
     */
    public boolean checkInput() {
        if (editText != null && editText.getVisibility() == VISIBLE) {
            return !TextUtils.isEmpty(getInput());
        } else {
            return true;
        }
    }

    public String getInput() {
        if (editText != null) {
            return editText.getText().toString();
        }
        return "";
    }

    public void refreshCode() {
        // A null bitmap leaves the current image in place; only a real bitmap is posted to the
        // view on the UI thread.
        NeoUtils.refreshCode(context, new Callback3<Bitmap>() {
            @Override
            public void callback(Bitmap bitmap) {
                if (bitmap != null) {
                    ThreadUtil.runInUiThread(() -> {
                        iv_send_code.setImageBitmap(bitmap);
                    });
                }
            }
        });
    }

    public void setImgCode(String imgCode, EditText edit) {
        if (edit != null) {
            this.editText = edit;
        }

        // The field is made visible first, and this view is shown after its image is set; if
        // decoding throws, the view is still shown.
        ThreadUtil.runInUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (edit != null) {
                        edit.setVisibility(VISIBLE);
                    }
                    if (iv_send_code != null) {
                        iv_send_code.setImageBitmap(NeoUtils.getImage(imgCode));
                        setVisibility(VISIBLE);
                    }
                } catch (Exception e) {
                    NeoLog.e("setImgCode", "image code Exception:", e);
                    // Show the row anyway so a tap on the image can fetch a new code.
                    setVisibility(VISIBLE);
                }

            }
        });
    }

    public ImageView setImgViewSize(int w, int h) {
        // The cast needs the image's parent to hand out RelativeLayout parameters, otherwise it
        // throws ClassCastException; w and h are in pixels.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) iv_send_code.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        iv_send_code.setLayoutParams(layoutParams);
        return iv_send_code;
    }

    public NeoImgCodeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NeoImgCodeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public NeoImgCodeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }


}
