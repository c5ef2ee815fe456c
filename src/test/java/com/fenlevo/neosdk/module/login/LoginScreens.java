package com.fenlevo.neosdk.module.login;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.ImageCodeDialog;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.ixsazo.sg.GameRun;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.Predicate;

import stubserver.LoginEndpoints;

/** Finds, taps and types into the views of the login dialogs, as the player does. */
final class LoginScreens {
    private LoginScreens() {
    }

    static String text(String key) {
        return NeoLanguageData.getInstance().getString(key);
    }

    /** The showing dialog's content. */
    static View screen() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i).getWindow().getDecorView();
        }
        return null;
    }

    /** Taps the shown button with the text under key. */
    static Button tap(String key) {
        Button button = button(key);
        button.performClick();
        return button;
    }

    /** Taps the shown view whose click listener is of this class (the sign-in buttons show only a picture). */
    static View tapListener(Class<? extends View.OnClickListener> type) {
        View view = await(v -> type.isInstance(Shadows.shadowOf(v).getOnClickListener()));
        view.performClick();
        return view;
    }

    /** Waits for the shown button with the text under key. */
    static Button button(String key) {
        String text = text(key).trim();
        return await(v -> v instanceof Button && text.equals(((Button) v).getText().toString().trim()));
    }

    /** Waits for a shown view in the latest dialog that matches. */
    @SuppressWarnings("unchecked")
    static <T extends View> T await(Predicate<View> match) {
        View[] found = new View[1];
        GameRun.await(() -> {
            View screen = screen();
            found[0] = screen == null ? null : find(screen, match);
            return found[0] != null;
        });
        return (T) found[0];
    }

    static View find(View view, Predicate<View> match) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (match.test(view)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The shown text view (or its clickable parent) with the text under key. */
    static View tapText(String key) {
        String text = text(key).trim();
        TextView view = await(v -> v instanceof TextView && !(v instanceof EditText)
                && text.equals(((TextView) v).getText().toString().trim()));
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        return view;
    }

    /** Types value into the shown field whose hint is the text under key. */
    static EditText type(String hintKey, String value) {
        String hint = text(hintKey).trim();
        EditText field = await(v -> v instanceof EditText && ((EditText) v).getHint() != null
                && hint.equals(((EditText) v).getHint().toString().trim()));
        field.setText(value);
        return field;
    }

    /**
     * Answers the image code dialog as the player does: types the code its picture shows (the
     * stand-in server's mailbox holds it for this device), taps OK and waits for the dialog to close.
     */
    static void answerImageCode(LoginEndpoints area, Activity activity) {
        String key = "image:" + NeoSDK.getInstance().getDeviceId(activity);
        GameRun.await(() -> area.mailbox.containsKey(key));
        type("Neo_verify_code", area.mailbox.get(key));
        tapText("Neo_sure");
        GameRun.await(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof ImageCodeDialog && d.isShowing()));
    }

    /** Waits for a toast that holds the text under key. */
    static void awaitToast(String key) {
        String text = text(key);
        GameRun.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(text));
    }

    /** The SDK ignores a second tap of the same kind within a second (NeoUtils.onCheck). */
    static void waitASecond() {
        try {
            Thread.sleep(1600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
    }

    /** What a web view would load from url (the test hosts file points the code's fixed hosts at the stand-in). */
    static String fetch(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Draws the showing dialog into target/name.png (text shows in NATIVE graphics mode). */
    static void picture(String name) throws Exception {
        View screen = screen();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        screen.layout(0, 0, screen.getMeasuredWidth(), screen.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
