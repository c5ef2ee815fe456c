/*
 * Checks text against the shield manager's partial word list.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class ShieldCheckListener2 implements PathResolver {
    public final ShieldManager shieldManager;

    public ShieldCheckListener2(ShieldManager shieldManager) {
        this.shieldManager = shieldManager;
    }

    /**
     * Returns code 1 when the text contains a listed word and 0 otherwise. A null list also gives
     * 0 and logs the missing list.
     */
    @Override
    public final CodeDataPair resolve(String it) {
        ShieldManagerBase base = this.shieldManager;
        if (base.partialWords != null) {
            NeoLog.i("onCheck", "ShieldManger onCheck lanList:", String.valueOf(base.partialWords.size()));
            if (ShieldManager.containsShieldWord(it, this.shieldManager.partialWords, false)) {
                return new CodeDataPair(1, "");
            }
            return new CodeDataPair(0, "");
        }
        NeoLog.i("onCheck", "ShieldManger onCheck lanList is null !!!", "");
        return new CodeDataPair(0, "");
    }
}
