/*
 * Animator listener that swaps five views around an animation. At start it hides the title, icon
 * and hint and shows the subtitle. At the end it restores the title, icon and hint and hides the
 * subtitle and loading bar.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ViewSwitchAnimListener extends AnimatorListenerAdapter {
    public final ImageView iconImage;
    public final TextView hintText;
    public final ProgressBar loadingBar;
    public final TextView subtitleText;
    public final TextView titleText;

    public ViewSwitchAnimListener(TextView titleText, TextView subtitleText, ImageView iconImage, TextView hintText, ProgressBar loadingBar) {
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.hintText = hintText;
        this.loadingBar = loadingBar;
    }

    @Override
    public void onAnimationEnd(Animator animator, boolean isReverse) {
        super.onAnimationEnd(animator, isReverse);
        this.titleText.setVisibility(View.VISIBLE);
        this.subtitleText.setVisibility(View.GONE);
        this.iconImage.setVisibility(View.VISIBLE);
        this.hintText.setVisibility(View.VISIBLE);
        // Start leaves the loading bar as it was; only the end of the animation hides it.
        this.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animator animator, boolean isReverse) {
        super.onAnimationStart(animator, isReverse);
        this.titleText.setVisibility(View.GONE);
        this.subtitleText.setVisibility(View.VISIBLE);
        this.iconImage.setVisibility(View.GONE);
        this.hintText.setVisibility(View.GONE);
    }
}
