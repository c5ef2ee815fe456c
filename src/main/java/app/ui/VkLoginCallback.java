/*
 * Turns a string result into a GuideActionResultRunnable posted to the UI thread. sceneId and
 * channel are stored with the owner and are not read here.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class VkLoginCallback implements Callback3 {
    public final GuideListAdapter owner;
    public final int sceneId;
    public final int channel;

    public VkLoginCallback(GuideListAdapter owner, int sceneId, int channel) {
        this.owner = owner;
        this.sceneId = sceneId;
        this.channel = channel;
    }

    @Override
    public final void callback(Object obj) {
        // The result object must be a String, or this cast throws.
        String str = (String) obj;
        ThreadUtil.runInUiThread(new GuideActionResultRunnable(this, str));
    }
}
