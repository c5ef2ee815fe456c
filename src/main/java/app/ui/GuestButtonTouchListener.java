/*
 * On any touch, stops the owning login dialog's countdown and restores the guest button's
 * localized label.
 */
package app.ui;

import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.fenlevo.neosdk.base.NeoLanguageData;

public final class GuestButtonTouchListener implements View.OnTouchListener {
    public final LoginDialog owner;
    public final Button button;

    public GuestButtonTouchListener(LoginDialog owner, Button button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // The timer is read from the owner at each touch, so a timer created after this listener
        // is still cancelled. A null timer is skipped.
        CountDownTimer countdownTask = owner.countdownTask;
        if (countdownTask != null) {
            countdownTask.cancel();
        }

        try {
            // A failure while setting the label is only printed, so the touch still goes on.
            this.button.setText("" + NeoLanguageData.getInstance().getString("Neo_login_guest"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning false leaves the touch unconsumed, so the button's normal press and click
        // handling still runs.
        return false;
    }
}
