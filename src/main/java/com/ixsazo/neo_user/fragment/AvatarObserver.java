/*
 * Observes a stream of avatar image addresses. On each change, it loads the image as a circle into
 * the given ImageView, using the fragment's current activity.
 */
package com.ixsazo.neo_user.fragment;

import android.widget.ImageView;

import androidx.lifecycle.Observer;

import app.ui.ImageLoader;

public final class AvatarObserver implements Observer {
    public final ImageView avatarView;
    public final SecretFragment fragment;

    public AvatarObserver(SecretFragment userCenterFragment, ImageView imageView) {
        this.fragment = userCenterFragment;
        this.avatarView = imageView;
    }

    @Override
    public final void onChanged(Object obj) {
        // The raw Observer hands over an Object, so a value that is not a String fails this cast
        // with a ClassCastException. The activity is read at each change, not captured once.
        ImageLoader.loadCircleImageWithActivity(this.fragment.getActivity(), (String) obj, this.avatarView);
    }
}
