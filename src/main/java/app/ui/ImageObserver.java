package app.ui;

import android.widget.ImageView;

import androidx.lifecycle.Observer;

/**
 * ImageObserver 用于监听 LiveData 中图片 URL 的变化，并在变化时加载图片。
 */
public final class ImageObserver implements Observer<String> {
    public final MessageFragment2 fragment;
    public final ImageView imageView;

    // 构造函数，接收 MessageFragment 引用和目标 ImageView 引用
    public ImageObserver(MessageFragment2 fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    /**
     * Every emitted URL triggers a fresh load; the fragment's activity is read at the time of each
     * change.
     */
    @Override
    public void onChanged(String url) {
        // 当图片 URL 变化时,加载图片到目标 ImageView
        ImageLoader.loadCircleImageWithActivity(this.fragment.getActivity(), url, this.imageView);
    }
}
