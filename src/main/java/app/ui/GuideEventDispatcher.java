/*
 * Broadcasts EventResult codes to the registered guide write dialogs. Each listener in the set is
 * cast to GuideWriteDialog, so every registered object must be one. Code 1001 starts image
 * picking, 1002 inserts an image entry into the dialog's content list, and 1003 reports a
 * successful submit and closes the dialog. Any other code does nothing.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.module.guide.data.GuideContent;

import java.util.HashSet;
import java.util.Iterator;

public final class GuideEventDispatcher {
    public static GuideEventDispatcher instance;
    /**
     * Raw HashSet: the same listener is held once, and listeners are notified in no fixed order.
     */
    public final HashSet listeners = new HashSet();

    public void dispatchEvent(EventResult event) {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            Marker3 writeListener = (Marker3) iterator.next();
            GuideWriteDialog guideWriteDialog = (GuideWriteDialog) writeListener;
            int code = event.code;
            if (code == 1001) {
                final Context context = guideWriteDialog.context;
                // Picking only starts when the dialog's context is an AppCompatActivity; any other
                // context ignores the event.
                if (context instanceof AppCompatActivity) {
                    GuideUtils.pickImage((AppCompatActivity) context);
                }
            } else if (code == 1002) {
                // A message equal to IMG is ignored; any other message becomes the content of the
                // new IMG item.
                if (!TextUtils.equals("IMG", event.message)) {
                    GuideContentAdapter guideContentAdapter = guideWriteDialog.adapter;
                    String str = event.message;
                    // The new image goes before the last item. With 3 items, size becomes 2, so it
                    // is inserted at index 2 and the former last item moves to 3. An empty list
                    // gives -1, which is clamped to 0.
                    int size = guideContentAdapter.items.size() - 1;
                    if (size < 0) {
                        size = 0;
                    }
                    guideContentAdapter.items.add(size, new GuideContent("IMG", str));
                    guideContentAdapter.notifyItemInserted(size);
                    // After the insert, the final position holds the item that was last before, so
                    // it is refreshed too.
                    guideContentAdapter.notifyItemChanged(guideContentAdapter.items.size() - 1);
                }
            } else if (code == 1003) {
                final Context context2 = guideWriteDialog.context;
                ToastHelper.toast(
                    context2,
                    NeoLanguageData.getInstance()
                        .getString("Neo_guide_submit_successed_tip"));
                // With no guideInfo the saved guide is cleared; otherwise the itemClickListener
                // reached through the callback chain gets -1 and null.
                if (guideWriteDialog.guideInfo == null) {
                    GuideUtils.clearSavedGuide(guideWriteDialog.context);
                } else {
                    final Object submitCallback = guideWriteDialog.callback;
                    if (submitCallback != null) {
                        // The callback must be a DelegatingCallback; a null itemClickListener at
                        // the end of the chain is skipped.
                        ResultCallback resultCallback =
                            ((DelegatingCallback) submitCallback).delegate.owner.owner.itemClickListener;
                        if (resultCallback != null) {
                            resultCallback.onResult(-1, null);
                        }
                    }
                }

                guideWriteDialog.dismiss();
            }
        }
    }
}
