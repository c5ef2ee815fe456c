/*
 * Checks text against the shield manager's sensitive word list. It returns a CodeDataPair with
 * code 1 when a word matches and 0 otherwise, each with empty data. A null list is logged and also
 * yields 0, so text passes when no list is loaded.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ShieldCheckListener implements PathResolver {

    public final ShieldManager shieldManager;

    public ShieldCheckListener(ShieldManager shieldManager) {
        this.shieldManager = shieldManager;
    }

    @Override
    public final CodeDataPair resolve(String str) {
        CopyOnWriteArrayList copyOnWriteArrayList = this.shieldManager.sensitiveWords;
        if (copyOnWriteArrayList != null) {
            NeoLog.i("onCheck", "ShieldManger onCheck lanList:", String.valueOf(copyOnWriteArrayList.size()));
            if (ShieldManager.containsShieldWord(str, this.shieldManager.sensitiveWords, true)) {
                return new CodeDataPair(1, "");
            }
            return new CodeDataPair(0, "");
        }
        NeoLog.i("onCheck", "ShieldManger onCheck lanList is null !!!", "");
        return new CodeDataPair(0, "");
    }
}
