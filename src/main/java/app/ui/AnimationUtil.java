/*
 * Posts the given runnable to the image view so it runs on the view's next animation frame.
 */
package app.ui;

import android.widget.ImageView;

public abstract class AnimationUtil {
    public static void postAnimation(ImageView imageView, Runnable runnable) {
        imageView.postOnAnimation(runnable);
    }
}
