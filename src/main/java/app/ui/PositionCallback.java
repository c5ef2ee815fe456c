package app.ui;

/**
 * Handler that receives a pair of list positions.
 */
public interface PositionCallback {
    /**
     * Receives the start and end positions of a move.
     */
    void onPositionChanged(int fromPosition, int toPosition);
}
