package app.ui;

import android.os.SystemClock;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Drops a second click on the same view id within 1000 ms of the last accepted click.
 * elapsedRealtime is monotonic, so wall-clock changes don't affect the window.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
  /**
   * Keyed by view id, so views sharing an id, including views without one, share a single timer.
   */
  private final Map<Integer, Long> mMap = new HashMap<>();

  public static void click(DebouncedClickListener debouncedClickListener, View... views){
    for (View view : views) {
      view.setOnClickListener(debouncedClickListener);
    }
  }

  public abstract void OnClick(View v);

  /**
   * The timing uses this instance's map, but the accepted click goes to the given listener.
   */
  public void onClick(View v, DebouncedClickListener listener) {
    // 保存器 上次点击的时间
    Long lastTime = mMap.get(v.getId());
    // 如果为null 说明没点击过 if 不成立 往下走 true
    // 不为null 判断两次点击时间差
    if (lastTime != null && SystemClock.elapsedRealtime() - lastTime < 1000) return;
    // 保存 记录本次点击时间
    mMap.put(v.getId(), SystemClock.elapsedRealtime());
    // 回调点击事件
    listener.OnClick(v);
  }

  @Override
  public void onClick(View v) {
    // 保存上次点击的时间
    Long tTime = mMap.get(v.getId());
    // 保存器 为null 第一次走 if不成立
    // 判断两次点击时间差 判断是否有效点击
    if (tTime != null && SystemClock.elapsedRealtime() - tTime < 1000) return;
    // 有效 记录本次
    mMap.put(v.getId(), SystemClock.elapsedRealtime());
    // 回调点击事件
    OnClick(v);
  }
}
