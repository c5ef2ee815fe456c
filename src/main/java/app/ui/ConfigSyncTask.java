/*
 * Copies the phone number currently held by the AppStateHolder singleton into the target dialog's
 * oldPhoneNumber field whenever run, reading it at run time rather than at construction.
 */
package app.ui;

/**
 * 配置同步任务类
 * 实现Runnable接口，用于同步电话号码配置
 */
public final class ConfigSyncTask implements Runnable {
    // 持有PhoneRebindDialog引用，用于更新电话号码配置
    public final PhoneRebindDialog target;

    /**
     * 构造方法
     * @param target 要更新电话号码配置的PhoneRebindDialog实例
     */
    public ConfigSyncTask(PhoneRebindDialog target) {
        this.target = target;
    }

    /**
     * 重写run方法，执行配置同步操作
     * 主要功能：从AppStateHolder获取当前存储的电话号码，并更新到oldPhoneNumber字段
     */
    @Override
    public final void run() {
        AppStateHolder dataProvider = AppStateHolder.getInstance();
        String phone = dataProvider.phoneNumber;
        // Whatever the holder has at this moment, null included, replaces the earlier value.
        target.oldPhoneNumber = phone;
    }
}
