/*
 * Exposes the breakText field of the SdkInitializer singleton as the title of an entry hinted
 * "gameVersion", read again on each getTitle call.
 */
package com.ixsazo.check;

import app.ui.LabelProvider;
import app.ui.SdkInitializer;

public final class GameVersionInfo implements LabelProvider {
    @Override
    public String getTitle() {
        return SdkInitializer.getInstance().breakText;
    }

    @Override
    public String getHint() {
        return "gameVersion";
    }
}
