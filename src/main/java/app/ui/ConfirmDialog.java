/*
 * Builds a modal confirmation dialog from a layout looked up by name. The constructor fills in the
 * message text and the localized OK and cancel labels, and onCreate sizes the window when the
 * dialog is first created. Callers attach click handlers through setButtonListeners, because the
 * dialog sets no listeners of its own. Touching outside the dialog does not close it, but the back
 * key does.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;

/**
 * 确认对话框，包含内容文本以及确定、取消按钮
 */
public class ConfirmDialog extends Dialog {
    public final Context context;
    /**
     * 消息页面的标题
     */
    public TextView titleText;
    /**
     * 消息页面的内容
     */
    public TextView contentText;
    /**
     * 消息页面的视图
     */
    public View contentView;
   /**
     * 消息页面的取消按鈕
     */
    public Button cancelButton;
    /**
     * 消息页面的确定按鈕
     */
    public Button okButton;

    /**
     * 构造函数，传入context進行初始化操作，并设置对话框view
     *
     * @param context
     * @param content 内容文本
     */
    public ConfirmDialog(Context context,String content) {
        // The theme is resolved at run time from the name "DialogStyle" instead of through a
        // generated resource constant.
        super(context, ResourceHelper.getStyleId(context, "DialogStyle"));
        this.context = context;
        // Views are inflated here, before show(), so callers can call setButtonListeners right
        // after construction.
        setupViews(content);
        
    }


    /**
     * 设置确定和取消按鈕的点击事件
     * 
     * @param onClickOKButtonListener
     * @param onClickCancelButtonListener
     */
    public void setButtonListeners(android.view.View.OnClickListener onClickOKButtonListener ,
            android.view.View.OnClickListener onClickCancelButtonListener) {
        // 设置取消按鈕
    	if (onClickCancelButtonListener != null) {
		    	// A null listener leaves that button's current listener in place instead of
		    	// clearing it.
		    	cancelButton.setOnClickListener(onClickCancelButtonListener);
    	}
        // 设置確定按鈕
    	if (onClickOKButtonListener != null) {
		    	okButton.setOnClickListener(onClickOKButtonListener);
	    }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // Width is fixed by device class: 420 dp on tablets and 330 dp otherwise, converted to
        // pixels (for example, 330 dp at density 3.0 gives 990 px). Height wraps the content.
        if (DensityUtil.isTablet(getContext())) {
            lp.width = DensityUtil.dpToPx(getContext(), 420.0F);
        } else {
            lp.width = DensityUtil.dpToPx(getContext(), 330.0F);
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        w.setAttributes(lp);
    }

    @Override
    public final void show() {
        super.show();
    }
    
    /**
     * 获取布局的ID
     * 
     * @return
     */
    public int getLayoutId() {
    	return ResourceHelper.getLayoutId(getContext(), "ui_view_dialog2");
    }


    /**
     * 初始化View的视图
     * 
     * @param content
     */
    public void setupViews(String content) {
        // 加载UI，点击对话框外区域不关闭对话框
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(contentView);
        setCanceledOnTouchOutside(false);
        // The text views are looked up in contentView and the buttons through the dialog. Both
        // lookups work because setContentView has already run. The title is looked up but keeps
        // its layout text.
        contentText = (TextView) contentView.findViewById(ResourceHelper
                .getViewId(context, "tv_content"));
        titleText = (TextView) contentView.findViewById(ResourceHelper.getViewId(
                context, "tv_title"));
        cancelButton = (Button) findViewById(ResourceHelper.getViewId(context,
                "btn_cancel"));
        okButton = (Button) findViewById(ResourceHelper.getViewId(context, "btn_ok"));
        okButton.setText(NeoLanguageData.getInstance().getString("Neo_sure"));
        cancelButton.setText(NeoLanguageData.getInstance().getString("Neo_cancel"));
        contentText.setText(content);
        // Unlike the outside-touch setting above, this lets the back key cancel the dialog.
        setCancelable(true);
    }
}
