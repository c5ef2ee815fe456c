/*
 * Holds a GuideDialogTask reference as an SdkTag implementation and adds no behavior of its own.
 */
package app.ui;

public final class DelegatingCallback implements SdkTag {

    public final GuideDialogTask delegate;

    public DelegatingCallback(GuideDialogTask delegate) {
        this.delegate = delegate;
    }
}
