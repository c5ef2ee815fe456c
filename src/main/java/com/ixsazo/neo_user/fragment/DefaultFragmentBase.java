/*
 * Keeps a reference to the owning fragment and adds no methods. All its click behavior comes from
 * DebouncedItemClickListener.
 */
package com.ixsazo.neo_user.fragment;

import app.ui.DebouncedItemClickListener;

public final class DefaultFragmentBase extends DebouncedItemClickListener {
    public final SecretFragment fragment;

    public DefaultFragmentBase(SecretFragment userCenterFragment) {
        this.fragment = userCenterFragment;
    }
}
