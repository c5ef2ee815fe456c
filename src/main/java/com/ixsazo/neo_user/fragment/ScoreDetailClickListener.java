/*
 * Opens a CheckValueDialog over the fragment's activity, showing the list from the SecretScoreData
 * captured when this listener was created. A later score update installs a new listener rather
 * than changing this one.
 */
package com.ixsazo.neo_user.fragment;

import android.view.View;

import com.ixsazo.neo_user.data.SecretScoreData;

import app.ui.CheckValueDialog;

public final class ScoreDetailClickListener implements View.OnClickListener {
    public final SecretScoreData data;
    public final ScoreCallback owner;

    public ScoreDetailClickListener(ScoreCallback scoreCallback, SecretScoreData secretScoreData) {
        this.owner = scoreCallback;
        this.data = secretScoreData;
    }

    @Override
    public final void onClick(View view) {
        ScoreCallback scoreCallback = this.owner;
        scoreCallback.fragment.getClass();
        new CheckValueDialog(scoreCallback.fragment.getActivity(), this.data.getList()).show();
    }
}
