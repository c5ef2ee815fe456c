/*
 * When run, reports a failed server data operation through the owning DeleteServerDataTask's
 * callback with error code 1902014.
 */
package app.ui;

/**
 * 服务器数据操作任务——异常回调执行器
 * 发生异常时，通过回调通知上层
 */
public final class OperateErrorTask implements Runnable {
    public final DeleteServerDataTask owner;
    public final Exception exception;

    public OperateErrorTask(DeleteServerDataTask owner, Exception exception) {
        this.owner = owner;
        this.exception = exception;
    }

    @Override
    public void run() {
        // The message is the prefix joined to the localized message, so a null message yields
        // "operateServerData Exception:null".
        this.owner.callback.onError(1902014, "operateServerData Exception:" + this.exception.getLocalizedMessage());
    }
}
