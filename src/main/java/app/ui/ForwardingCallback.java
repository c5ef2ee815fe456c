package app.ui;

/**
 * Only keeps a reference to target; declares no methods of its own.
 */
public final class ForwardingCallback implements EmptyCallbackMarker {

    public final GuideSubmitClickListener target;

    public ForwardingCallback(GuideSubmitClickListener target) {
        this.target = target;
    }
}
