/*
 * Implements VoidCallback2 with an invoke that does nothing, filling a required callback slot.
 */
package app.ui;

/**
 * 空实现回调
 */
public final class NoOpCallback4 implements VoidCallback2 {
    @Override
    public void invoke() {}
}
