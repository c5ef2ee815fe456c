/*
 * setEditMode flips the visible controls and the adapter's editable flag. onCreate builds the view
 * tree, resolves every button by resource name, applies localized labels and bitmap backgrounds,
 * and wires each button to its own listener class holding this dialog. The list is a RecyclerView
 * backed by GuideContentAdapter. Show and scroll events go to GuideContentShowListener and
 * LoadMoreScrollListener. A non-null guideInfo keeps save and clear hidden in both modes.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.module.guide.data.GuideContent;
import com.fenlevo.neosdk.module.guide.data.GuideInfo;

/**
 * Guide writing dialog that switches between a full toolbar and a mode showing only the bottom
 * exit button. It sits in GuideEventDispatcher from onCreate until dismiss or until its window is
 * detached.
 */
public final class GuideWriteDialog extends Dialog implements Marker3 {
    public TextView bottomButton;
    public TextView saveButton;
    public TextView submitButton;
    public TextView titleView;
    public RecyclerView reportList;
    public TextView clearButton;
    public GuideInfo guideInfo;
    public View rootView;
    /**
     * Created in onCreate; setEditMode reads it without a check, so calling setEditMode before
     * onCreate throws NullPointerException.
     */
    public GuideContentAdapter adapter;
    public TextView previewButton;
    public View confirmButton;
    public TextView editButton;
    public SdkTag callback;
    /**
     * One header entry and one footer entry are created per dialog and, being final, are never
     * replaced.
     */
    public final GuideContent headerContent = new GuideContent("HEADER", "");
    public final GuideContent footerContent = new GuideContent("Footer", "Footer");
    public boolean hasChanges = false;
    public final Context context;

    public GuideWriteDialog(Context context) {
        super(context, ResourceHelper.getStyleId(context, "WebDialogTheme"));
        this.context = context;
    }

    /**
     * When editMode is true, the six toolbar views are hidden and only bottomButton is shown, with
     * title key Neo_guide_text11. When it is false, this is reversed and the title key is
     * Neo_guide_write. In both cases the adapter's editable flag is set to editMode.
     */
    public final void setEditMode(boolean editMode) {
        if (editMode) {
            this.confirmButton.setVisibility(View.GONE);
            this.submitButton.setVisibility(View.GONE);
            this.saveButton.setVisibility(View.GONE);
            this.clearButton.setVisibility(View.GONE);
            this.editButton.setVisibility(View.GONE);
            this.previewButton.setVisibility(View.GONE);
            this.bottomButton.setVisibility(View.VISIBLE);
            LocalizedTextUtils.setLocalizedText("Neo_guide_text11", this.titleView);
        } else {
            this.confirmButton.setVisibility(View.VISIBLE);
            this.confirmButton.setVisibility(View.VISIBLE);
            this.submitButton.setVisibility(View.VISIBLE);
            this.saveButton.setVisibility(View.VISIBLE);
            this.clearButton.setVisibility(View.VISIBLE);
            this.editButton.setVisibility(View.VISIBLE);
            this.previewButton.setVisibility(View.VISIBLE);
            this.bottomButton.setVisibility(View.GONE);
            LocalizedTextUtils.setLocalizedText("Neo_guide_write", this.titleView);
        }
        // This runs after either branch, so a dialog holding a guideInfo never shows save or
        // clear, even after leaving edit mode.
        if (this.guideInfo != null) {
            this.saveButton.setVisibility(View.GONE);
            this.clearButton.setVisibility(View.GONE);
        }
        GuideContentAdapter contentAdapter = this.adapter;
        contentAdapter.editable = editMode;
        // Every row is rebound after editable changes, so rows already on screen are drawn again
        // with the new flag.
        contentAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // With cancelable off, the back key and outside taps don't close this dialog.
        setCancelable(false);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.systemUiVisibility = 2050;
        window.setAttributes(attributes);
        // Register with the lazily created shared registry
        GuideEventDispatcher registry;
        // Same lazy-creation block as in dismiss. Both lock GuideEventDispatcher.class, so
        // concurrent callers can't create two instances.
        synchronized (GuideEventDispatcher.class) {
            if (GuideEventDispatcher.instance == null) {
                GuideEventDispatcher.instance = new GuideEventDispatcher();
            }
            registry = GuideEventDispatcher.instance;
        }
        // Paired with the removal in dismiss and in onDetachedFromWindow.
        registry.listeners.add(this);
        // Inflated without a parent, so root layout_ attributes in the XML are ignored.
        this.rootView = LayoutInflater.from(this.context).inflate(ResourceHelper.getLayoutId(getContext(), "neo_guide_write"), null);
        setContentView(this.rootView);
        ((ViewGroup) ViewFinder.findViewByName(this.context, "guide_group_home", this.rootView)).setBackground(new BitmapDrawable(this.context.getResources(), ResUtil.getBitmap(this.context, "fenlevo/img/Stratege/icon_Strategy_write_content_bg")));
        ImageView imageView = (ImageView) ViewFinder.findViewByName(this.context, "guide_home_close", this.rootView);
        imageView.setImageDrawable(new BitmapDrawable(this.context.getResources(), ResUtil.getBitmap(this.context, "fenlevo/img/Stratege/icon_stratege_close")));
        // The close icon goes through GuideSaveClickListener rather than calling dismiss directly.
        imageView.setOnClickListener(new GuideSaveClickListener(this));
        this.confirmButton = ViewFinder.findViewByName(this.context, "guide_report_confirm", this.rootView);
        this.titleView = (TextView) ViewFinder.findViewByName(this.context, "guide_report_title", this.rootView);
        // This resolves the same name as confirmButton, so both fields hold one view. submitButton
        // is the TextView-typed handle used for its label, background and click listener.
        this.submitButton = (TextView) ViewFinder.findViewByName(this.context, "guide_report_confirm", this.rootView);
        this.saveButton = (TextView) ViewFinder.findViewByName(this.context, "guide_report_save", this.rootView);
        this.clearButton = (TextView) ViewFinder.findViewByName(this.context, "guide_report_clear", this.rootView);
        this.editButton = (TextView) ViewFinder.findViewByName(this.context, "guide_report_edit", this.rootView);
        this.previewButton = (TextView) ViewFinder.findViewByName(this.context, "guide_report_preview", this.rootView);
        this.bottomButton = (TextView) ViewFinder.findViewByName(this.context, "guide_report_bottom_2", this.rootView);
        // The initial title key, Neo_guide_write, is the same one setEditMode(false) applies.
        TextStyleUtil.setGuideText(this.titleView, "Neo_guide_write");
        TextStyleUtil.setGuideText(this.submitButton, "Neo_guide_submit");
        TextStyleUtil.setGuideText(this.saveButton, "Neo_guide_save");
        TextStyleUtil.setGuideText(this.clearButton, "Neo_guide_clear");
        TextStyleUtil.setGuideText(this.editButton, "Neo_guide_text11");
        TextStyleUtil.setGuideText(this.previewButton, "Neo_guide_preview");
        TextStyleUtil.setGuideText(this.bottomButton, "Neo_guide_exit_edit");
        // Each background is a new BitmapDrawable decoded from an asset path. Edit and preview
        // share the typeset image, and submit and bottom share the textimage one.
        this.submitButton.setBackground(new BitmapDrawable(this.context.getResources(), ResUtil.getBitmap(this.context, "fenlevo/img/Stratege/icon_strategy_pub_textimage")));
        this.saveButton.setBackground(new BitmapDrawable(this.context.getResources(), ResUtil.getBitmap(this.context, "fenlevo/img/Stratege/icon_strategy_pub_save")));
        this.clearButton.setBackground(new BitmapDrawable(this.context.getResources(), ResUtil.getBitmap(this.context, "fenlevo/img/Stratege/icon_strategy_pub_clear")));
        this.editButton.setBackground(new BitmapDrawable(this.context.getResources(), ResUtil.getBitmap(this.context, "fenlevo/img/Stratege/icon_strategy_pub_typeset")));
        this.previewButton.setBackground(new BitmapDrawable(this.context.getResources(), ResUtil.getBitmap(this.context, "fenlevo/img/Stratege/icon_strategy_pub_typeset")));
        this.bottomButton.setBackground(new BitmapDrawable(this.context.getResources(), ResUtil.getBitmap(this.context, "fenlevo/img/Stratege/icon_strategy_pub_textimage")));
        // bottomButton starts hidden, matching the non-edit layout, until setEditMode(true) shows
        // it.
        this.bottomButton.setVisibility(View.GONE);
        // Click wiring: submit uses GuideSubmitClickListener, save uses SaveGuideClickListener,
        // clear opens ReportDialogOpener, preview uses ShowDetailsClickListener, edit uses
        // ReloadClickListener and the bottom exit button uses HideClickListener.
        this.submitButton.setOnClickListener(new GuideSubmitClickListener(this));
        this.saveButton.setOnClickListener(new SaveGuideClickListener(this));
        this.clearButton.setOnClickListener(new ReportDialogOpener(this));
        this.previewButton.setOnClickListener(new ShowDetailsClickListener(this));
        this.editButton.setOnClickListener(new ReloadClickListener(this));
        this.bottomButton.setOnClickListener(new HideClickListener(this));
        this.reportList = (RecyclerView) ViewFinder.findViewByName(this.context, "guide_report_rv", this.rootView);
        // Without a layout manager, RecyclerView lays out no rows. LinearLayoutManager gives a
        // vertical list by default.
        this.reportList.setLayoutManager(new LinearLayoutManager(this.context));
        // The adapter receives the RecyclerView itself as well as the context.
        this.adapter = new GuideContentAdapter(this.context, this.reportList);
        this.reportList.setAdapter(this.adapter);
        setOnShowListener(new GuideContentShowListener(this));
        this.reportList.addOnScrollListener(new LoadMoreScrollListener(this));
    }

    /**
     * Only stores the reference, so it may be called before or after onCreate.
     */
    public void setCallBack(SdkTag callback) {
        this.callback = callback;
    }

    @Override
    public final void show() {
        super.show();
    }

    @Override
    public final void dismiss() {
        // The dispatcher is created here if missing, so the removal below never dereferences a
        // null instance.
        GuideEventDispatcher registry;
        synchronized (GuideEventDispatcher.class) {
            if (GuideEventDispatcher.instance == null) {
                GuideEventDispatcher.instance = new GuideEventDispatcher();
            }
            registry = GuideEventDispatcher.instance;
        }
        // Removal happens before super.dismiss. The window detach that may follow calls
        // onDetachedFromWindow, which removes this dialog a second time.
        registry.listeners.remove(this);
        super.dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        // Unlike dismiss, this path creates no dispatcher; with no instance there is nothing to
        // remove.
        super.onDetachedFromWindow();
        synchronized (GuideEventDispatcher.class) {
            if (GuideEventDispatcher.instance != null) {
                GuideEventDispatcher.instance.listeners.remove(this);
            }
        }
    }
}
