/*
 * Ties a Banner's auto-loop to a lifecycle: start schedules the loop, stop halts it, destroy also
 * unregisters the page callback.
 */
package app.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.fenlevo.neosdk.third.banner.Banner;

public final class BannerLifecycleObserver implements LifecycleObserver {

    /**
     * Stored under the LifecycleCallbacks type, so each handler casts it back to Banner and relies
     * on the constructor receiving one.
     */
    public final LifecycleCallbacks banner;

    public BannerLifecycleObserver(LifecycleOwner lifecycleOwner, Banner banner) {
        this.banner = banner;
    }

    // 当生命周期结束时执行的方法
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        Banner banner = (Banner) this.banner;
        // 注销 ViewPager2 上已注册的页面切换回调
        if (banner.getViewPager2() != null && banner.pageChangeCallback != null) {
            banner.getViewPager2().unregisterOnPageChangeCallback(banner.pageChangeCallback);
            // Clearing the reference makes a second destroy skip the unregister, because the guard
            // above needs a non-null callback.
            banner.pageChangeCallback = null;
        }
        banner.stopAutoLoop();
    }

    // 当生命周期开始时执行的方法
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Banner banner = (Banner) this.banner;
        // 在banner视图处于生命周期开始时，启动自动轮播
        if (banner.autoLoop) {
            // Stopping first keeps a restart from queueing a second loop task.
            banner.stopAutoLoop();
            // Queues the first loop step loopTime milliseconds later on the banner view itself.
            banner.postDelayed(banner.loopRunnable, banner.loopTime);
        }
    }

    // 当生命周期停止时执行的方法
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        ((Banner) banner).stopAutoLoop();
    }
}
