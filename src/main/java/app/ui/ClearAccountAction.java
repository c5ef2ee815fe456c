/*
 * Account action that empties the stored "NEOB" preference item when executed.
 */
package app.ui;

public final class ClearAccountAction implements AccountAction {

    @Override
    public final void execute() {
        SpItem item = PrefsHolder.instance.getItem("NEOB");
        item.setValue("");
    }
}
