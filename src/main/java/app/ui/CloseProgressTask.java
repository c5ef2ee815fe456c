/*
 * Closes the progress dialog held by the ProgressUtil singleton each time this Runnable runs.
 */
package app.ui;

import com.fenlevo.neosdk.base.ProgressUtil;

/**
 * 关闭进度对话框任务
 */
public final class CloseProgressTask implements Runnable {
    @Override
    public void run() {
        ProgressUtil.getInstance().closeProgressDialog();
    }
}
