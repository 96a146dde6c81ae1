package unnamed;

/**
 * A button that tells its listener when it is pressed; the event's source is the button.
 */
public class CalendarDay extends Button {

    private SelectionListener listener;

    public CalendarDay() {
        super();
    }

    public CalendarDay(String text) {
        super(text);
    }

    public CalendarDay(Image2 icon) {
        super(icon);
    }

    public CalendarDay(String text, Image2 icon) {
        super(text, icon);
    }

    /**
     * Sets the listener told of presses.
     */
    public final void setListener(SelectionListener l) {
        listener = l;
    }

    /**
     * Receives an event when the item is its own listener, and hands it to handleEvent.
     */
    public void commandAction(CommandEvent e) {
        handleEvent(e);
    }

    /**
     * What the item itself does with an event it receives; here it only marks it handled.
     */
    public void handleEvent(CommandEvent e) {
        e.markHandled();
    }

    /**
     * Takes the focus and tells the listener.
     */
    void pressed() {
        super.pressed();
        if (listener != null) {
            listener.commandAction(new CommandEvent(this));
        }
    }

    public void paintContent(GraphicsContext g) {
        Config.getInstance().getScrollStyle().paintButton(g, this);
    }

    protected Dimension calcPreferredSize() {
        return Config.getInstance().getScrollStyle().getButtonPreferredSize(this);
    }
}
