/*
 * Closes the ProgressUtil singleton's progress dialog on whichever thread runs this task.
 */
package app.ui;

import com.fenlevo.neosdk.base.ProgressUtil;

/**
 * 关闭进度框
 */
public final class HideProgressTask implements Runnable {

    @Override
    public final void run() {
        ProgressUtil.getInstance().closeProgressDialog();
    }

}
