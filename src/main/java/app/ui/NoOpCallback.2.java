package app.ui;

public final class NoOpCallback implements VoidCallback {
    @Override
    public final void invoke() {
    }
}
