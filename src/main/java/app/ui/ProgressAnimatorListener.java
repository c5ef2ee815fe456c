/*
 * Animator listener that draws progress as asterisks in a TextView and reveals the progress bar
 * once at least one asterisk appears.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ProgressBar progressBar;
    public final TextView textView;

    public ProgressAnimatorListener(ProgressBar progressBar2, TextView textView2) {
        this.progressBar = progressBar2;
        this.textView = textView2;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value must be a Float; it maps to value times 20, truncated, so 0.37 gives
        // 7 stars and 1.0 gives 20.
        int value = (int) ((((Float) valueAnimator.getAnimatedValue()).floatValue() * 100.0f) / 5.0f);
        // The bar is never hidden here; it is only shown once the value reaches 0.05.
        if (value >= 1) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < value; i++) {
            stringBuilder.append("*");
        }
        this.textView.setText(stringBuilder.toString());
    }
}
