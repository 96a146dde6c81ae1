/*
 * Carries the source of a command or selection, an index or row and a column, plus a handled flag
 * that listeners can set to claim the event.
 */
package unnamed;

public class CommandEvent {
    private boolean handled;
    private Object source;
    /**
     * Index and column stay -1 unless a constructor supplies them.
     */
    private int index = -1;
    private int column = -1;

    /**
     * The component argument is not stored; x becomes the index and y the column.
     */
    public CommandEvent(Command2 source, Component c, int x, int y) {
        this.source = source;
        index = x;
        column = y;
    }

    public CommandEvent(Object source) {
        this.source = source;
    }

    public CommandEvent(Object source, int index) {
        this.source = source;
        this.index = index;
    }

    public CommandEvent(Object source, int x, int y) {
        this.source = source;
        index = x;
        column = y;
    }

    public final Object getSource() {
        return source;
    }

    public final int getIndex() {
        return index;
    }

    public final Command2 getCommand() {
        // Gives null whenever the source is not a Command2.
        return (source instanceof Command2) ? (Command2)source : null;
    }

    public final void markHandled() {
        handled = true;
    }

    public final boolean isHandled() {
        return handled;
    }
    
    /**
     * Row and index read the same field.
     */
    public final int getRow()
    {
    	return index;
    }

    public final int getColumn()
    {
    	return column;
    }

    public CommandEvent() {
    }
}
