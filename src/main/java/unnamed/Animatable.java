package unnamed;

/**
 * Something a screen moves on at each animation tick.
 */
public interface Animatable {

    /**
     * Moves on one step; true when something changed and needs painting.
     */
    boolean advance();

    /**
     * Paints the current frame.
     */
    void drawFrame(GraphicsContext g);
}
