/*
 * Takes a JSON string, parses it into SecretScoreData and styles two labels from the total. It
 * colors both labels, makes them visible, writes the total into the score label and a localized
 * caption into the level label. Both labels then open a ScoreDetailClickListener built from the
 * parsed data. Any Exception is swallowed, leaving the labels as they were. That covers a failed
 * cast, malformed JSON, or a null parse result hitting getScoreTotal.
 */
package com.ixsazo.neo_user.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ixsazo.neo_user.data.SecretScoreData;
import com.google.gson.Gson;
import com.fenlevo.neosdk.base.NeoLanguageData;

import java.lang.reflect.Type;

import app.ui.GsonHelper;
import app.ui.Callback3;

public final class ScoreCallback implements Callback3 {
    public final SecretFragment fragment;
    public final TextView levelText;
    public final TextView scoreText;

    public ScoreCallback(SecretFragment userCenterFragment, TextView textView, TextView textView2) {
        this.fragment = userCenterFragment;
        this.scoreText = textView;
        this.levelText = textView2;
    }

    @Override
    public final void callback(Object obj) {
        String str = (String) obj;
        try {
            // The TypeToken subclass records SecretScoreData as the type Gson parses into.
            Type type = new SecretScoreTypeToken().getType();
            GsonHelper.getInstance().getClass();
            // A new Gson is created on every callback.
            SecretScoreData secretScoreData = (SecretScoreData) new Gson().fromJson(str, type);
            // Thresholds are checked from highest to lowest. A total of 85 takes this branch, 70
            // takes the next, and 59 falls to the last.
            if (secretScoreData.getScoreTotal() >= 80) {
                int parseColor = Color.parseColor("#54d93f");
                this.scoreText.setTextColor(parseColor);
                this.levelText.setTextColor(parseColor);
            } else if (secretScoreData.getScoreTotal() >= 60) {
                int parseColor2 = Color.parseColor("#54d93f");
                this.scoreText.setTextColor(parseColor2);
                this.levelText.setTextColor(parseColor2);
            } else {
                int parseColor3 = Color.parseColor("#ff4646");
                this.scoreText.setTextColor(parseColor3);
                this.levelText.setTextColor(parseColor3);
            }
            // The labels only show after a parse succeeds.
            this.levelText.setVisibility(View.VISIBLE);
            this.scoreText.setVisibility(View.VISIBLE);
            this.scoreText.setText(String.valueOf(secretScoreData.getScoreTotal()));
            // One listener is shared by both labels, so tapping either opens the same details.
            // Each successful callback installs a new listener with its own data.
            ScoreDetailClickListener scoreDetailClickListener = new ScoreDetailClickListener(this, secretScoreData);
            this.scoreText.setOnClickListener(scoreDetailClickListener);
            this.levelText.setOnClickListener(scoreDetailClickListener);
            TextView textView = this.levelText;
            // The caption is looked up by key on each callback, so it follows the language data
            // current at that time.
            textView.setText(NeoLanguageData.getInstance().getString("NEO_SECRET_VALUE"));
        } catch (Exception unused) {
        }
    }
}
