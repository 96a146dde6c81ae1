package unnamed;

/**
 * Told when the pointer moves.
 */
public interface PointerMoveListener {

    void onPointerMoved(int x, int y);
}
