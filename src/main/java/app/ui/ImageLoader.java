/*
 * Static helpers that load a URL into an ImageView through Glide with circle or rounded-corner
 * cropping. Each helper returns early on a null context or activity. The placeholder and error
 * image are both a light grey ColorDrawable, or both the user icon resource. Any exception thrown
 * while starting the load is swallowed.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载工具类
 * 使用Glide库加载图片，提供不同类型的图片加载方法
 */
public abstract class ImageLoader {

    /**
     * 加载圆形图片
     * 
     * @param context 上下文
     * @param url 图片URL
     * @param imageView 图片视图
     */
    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        if (context == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        options = RequestOptions
                .circleCropTransform()
                .placeholder(new ColorDrawable(Color.parseColor("#ededed")))
                .error(new ColorDrawable(Color.parseColor("#ededed")));

        try {
            // Glide.with throws for an Activity that is already destroyed. The exception is
            // dropped, and the view keeps whatever it showed before.
            Glide.with(context).load(url).apply(options).into(imageView);
        } catch (Exception e) {
            // 忽略加载异常
        }
    }
    
    /**
     * 加载圆角矩形图片
     * 
     * @param context 上下文
     * @param url 图片URL
     * @param imageView 图片视图
     */
    public static void loadRoundedImage(Context context, String url, ImageView imageView) {
        if (context == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        // 圆角半径为10dp换算成的像素
        options = RequestOptions
                .bitmapTransform(new RoundedCorners((int) (context.getResources()
                        .getDisplayMetrics().density * 10.0F + 0.5F)))
                .placeholder(new ColorDrawable(Color.parseColor("#ededed")))
                .error(new ColorDrawable(Color.parseColor("#ededed")));
        try {
            Glide.with(context).load(url).apply(options).into(imageView);
        } catch (Exception e) {
            // 忽略加载异常
        }
    }

    /**
     * 加载圆形图片（使用Activity）
     * 
     * @param activity Activity实例
     * @param url 图片URL
     * @param imageView 图片视图
     */
    public static void loadCircleImageWithActivity(FragmentActivity activity, String url,
                                                   ImageView imageView) {
        if (activity == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        options = RequestOptions
                .circleCropTransform()
                .placeholder(ResourceHelper.getUserIconId(activity))
                .error(ResourceHelper.getUserIconId(activity));
        try {
            // The cast selects the Glide.with(Context) overload instead of the FragmentActivity
            // one.
            Glide.with((Context) activity).load(url)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            // 忽略加载异常
        }
    }

}
