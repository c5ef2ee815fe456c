/*
 * Holds a ReportDialogOpener as a GuideHolder; it declares nothing beyond its constructor.
 */
package app.ui;

public final class ListenerWrapper implements GuideHolder {
    public final ReportDialogOpener owner;

    public ListenerWrapper(ReportDialogOpener holder) {
        this.owner = holder;
    }
}
