package app.ui;

import com.fenlevo.neosdk.base.baseutils.ToastHelper;

/*
* @Description:  toast及刷新任务
*/
public final class ToastAndRefreshTask implements Runnable {
    
    public final BindCodeRequest owner;
    public final String message;

    public ToastAndRefreshTask(BindCodeRequest bindCodeRequest, String sendMessage) {
        this.owner = bindCodeRequest;
        this.message = sendMessage;
    }

    /**
     * Shows the message first, then sets errorCode to 120, both on the thread this task is posted
     * to.
     */
    @Override
    public void run() {
        ToastHelper.toast(this.owner.activity, message);
        this.owner.owner.errorCode.setValue(120);
    }
}
