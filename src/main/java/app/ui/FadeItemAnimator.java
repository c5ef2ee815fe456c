/*
 * RecyclerView item animator that animates only adds: each new row fades its title in over two
 * seconds while attached listeners drive the progress bar and switch the row's views. Changes,
 * moves and removes return false and get no animation. The end and pending hooks are empty, and
 * isRunning always reports false, even while a fade plays. The add is reported finished only from
 * the fade's end listener.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

public final class FadeItemAnimator extends SimpleItemAnimator {
    @Override
    public final boolean animateAdd(RecyclerView.ViewHolder holder) {
        View itemView = holder.itemView;

        // The row's views are looked up by resource name within the item view and then handed to
        // the listeners below.
        TextView tvTitle = (TextView) ViewUtil.findViewByName(itemView, "tv_title");
        TextView tvTitle1 = (TextView) ViewUtil.findViewByName(itemView, "tv_title1");
        ImageView img = (ImageView) ViewUtil.findViewByName(itemView, "img");
        TextView tvGuide = (TextView) ViewUtil.findViewByName(itemView, "tv_guide");
        ProgressBar progressBar = (ProgressBar) ViewUtil.findViewByName(itemView, "progressBar");

        // Only tv_title's alpha is animated, from 0 to 1 over 2000 ms; the other views change only
        // through the listeners.
        ObjectAnimator animator = ObjectAnimator.ofFloat(tvTitle, "alpha", 0.0f, 1.0f);
        animator.setDuration(2000L);

        animator.addUpdateListener(new ProgressAnimatorListener(progressBar, tvTitle1));

        animator.addListener(new ViewSwitchAnimListener(tvTitle, tvTitle1, img, tvGuide, progressBar));
        // The end of the fade ends the add, so the list can recycle the holder again.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dispatchAddFinished(holder);
            }
        });

        animator.start();

        // Returning false tells RecyclerView that runPendingAnimations has nothing to start for
        // this add, because the fade is already running.
        return false;
    }

    @Override
    public final boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
        return false;
    }

    @Override
    public final boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        return false;
    }

    @Override
    public final boolean animateRemove(RecyclerView.ViewHolder holder) {
        return false;
    }

    @Override
    public final void endAnimation(RecyclerView.ViewHolder item) {
    }

    @Override
    public final void endAnimations() {
    }

    @Override
    public final boolean isRunning() {
        return false;
    }

    @Override
    public final void onAnimationFinished(RecyclerView.ViewHolder viewHolder) {
        super.onAnimationFinished(viewHolder);
    }

    @Override
    public final void onAnimationStarted(RecyclerView.ViewHolder viewHolder) {
        super.onAnimationStarted(viewHolder);
    }

    @Override
    public final void runPendingAnimations() {
    }
}
