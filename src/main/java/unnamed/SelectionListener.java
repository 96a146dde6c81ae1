package unnamed;

/**
 * Receives the commands and presses of a screen or an item.
 */
public interface SelectionListener {

    /**
     * Called with the event whose source is the Command2, the pressed item or the ListBox.
     */
    void commandAction(CommandEvent e);
}
