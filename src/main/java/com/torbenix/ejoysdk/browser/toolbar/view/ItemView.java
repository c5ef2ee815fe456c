package com.torbenix.ejoysdk.browser.toolbar.view;

import android.content.Context;
import android.widget.TextView;

import com.torbenix.ejoysdk.browser.toolbar.config.ActionType;

/**
 * A toolbar menu item: a clickable label carrying the action it stands for. Its toolbar, set as
 * its click listener, runs the action.
 */
public class ItemView extends TextView {
    private final ActionType mActionType;

    public ItemView(Context context, ActionType actionType) {
        super(context);
        mActionType = actionType;
    }

    public ActionType getActionType() {
        return mActionType;
    }
}
