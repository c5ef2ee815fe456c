/*
 * Holds a TouchImageView as its target; MarkerInterface2 requires no methods here.
 */
package app.ui;

public final class ForwardingListener implements MarkerInterface2 {
    public final TouchImageView target;

    public ForwardingListener(TouchImageView v) {
        this.target = v;
    }
}
