package com.torbenix.ejoysdk.browser.toolbar.config;

/**
 * What a toolbar menu item does when it is clicked.
 */
public enum ActionType {
    BACKWARD,
    FORWARD,
    CLOSE,
    RELOAD,
    SHARE,
    TOOLBOX,
    FLOAT_WINDOW
}
