package app.ui;

import androidx.lifecycle.LifecycleObserver;

/**
 * 生命周期监听器
 * 继承自 LifecycleObserver 接口
 */
public interface LifecycleListener extends LifecycleObserver {
}
