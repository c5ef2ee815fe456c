package app.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

/**
 * 推送令牌完成监听器，当获取推送令牌任务完成时触发
 */
public final class PushTokenListener implements OnCompleteListener<String> {
    public final Activity activity; // 持有活动引用，用于访问应用上下文

    /**
     * 构造方法
     * @param activity 当前活动，用于获取应用上下文
     */
    public PushTokenListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * 任务完成时的回调方法
     * 主要功能：
     * 1. 检查任务是否成功
     * 2. 获取推送令牌
     * 3. 将令牌设置到Adjust SDK中
     *
     * @param task 获取推送令牌的任务
     */
    @Override
    public final void onComplete(Task<String> task) {
        // 检查任务是否成功
        if (!task.isSuccessful()) {
            // 如果任务失败，记录错误日志并返回
            NeoLog.e("activateActivity", "Fetching FCM registration token failed", task.getException());
            // On failure, neither Adjust nor PushNotifier is touched.
            return;
        }

        // 获取FCM令牌
        String token = task.getResult();

        // 检查令牌是否有效
        if (TextUtils.isEmpty(token)) {
            // An empty token is ignored, so the stored token keeps its previous value.
            return;
        }

        // 记录获取到的令牌
        NeoLog.i("activateActivity", "Adjust pushToken: ", token);

        // 将令牌设置到Adjust SDK中
        Adjust.setPushToken(token, activity.getApplicationContext());

        // 保存令牌
        PushNotifier tokenStore = PushNotifier.getInstance();
        // The token is non-empty here, so the concatenation leaves it unchanged. It is stored only
        // after Adjust has received it.
        String tokenValue = "" + token;
        tokenStore.pushId = tokenValue;
    }
}
