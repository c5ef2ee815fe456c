/*
 * VoidCallback2 implementation whose invoke has an empty body and no effect.
 */
package app.ui;

public final class NoOpCallback13 implements VoidCallback2 {
    @Override
    public void invoke() {
        // 空实现
    }
}
