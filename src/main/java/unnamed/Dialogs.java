package unnamed;

import java.util.Hashtable;

/**
 * Message and question dialogs. The static forms show a message with up to two commands and
 * return once the user answered.
 */
public class Dialogs extends AsyncJob implements SelectionListener {

    /**
     * The command each button of the dialog stands for, when DialogConfig offers commands as
     * buttons.
     */
    private final Hashtable buttonCommands = new Hashtable();

    public Dialogs() {
    }

    /**
     * Shows the dialog leaving the given margins to the display's top, bottom, left and right
     * edges; with includeTitle the title is shown in the box, and with modal the call returns
     * only once the dialog was answered.
     */
    public final void setBounds(int top, int bottom, int left, int right, boolean includeTitle, boolean modal) {
        showInBox(top, bottom, left, right, includeTitle, modal);
    }

    /**
     * Shows message with an OK command labelled ok and a cancel command labelled cancel (an empty
     * label leaves that command out) and returns once the user closed it.
     */
    public static void show(String message, String ok, String cancel) {
        show(null, message, ok, cancel);
    }

    /**
     * Shows a titled message; otherwise as the three argument form.
     */
    public static void show(String title, String message, String ok, String cancel) {
        Command2 okCommand = ok == null || ok.length() == 0 ? null : new Command2(ok, 1);
        Command2 cancelCommand = cancel == null || cancel.length() == 0 ? null : new Command2(cancel, 2);
        if (okCommand == null && cancelCommand == null) {
            okCommand = new Command2("OK", 1);
        }
        confirm(title, message, okCommand, cancelCommand);
    }

    /**
     * Shows a titled message with the commands ok and cancel (either may be null) and returns the
     * one the user chose.
     */
    public static Command2 confirm(String title, String message, Command2 ok, Command2 cancel) {
        Dialogs d = new Dialogs();
        d.setTitle(title);
        d.setLayout(new BorderLayout());
        InputField text = new InputField(message == null ? "" : message);
        text.setEditable(false);
        d.add("Center", text);
        Container buttons = new Container(new Layout(1));
        if (ok != null) {
            d.addCommand(ok);
            d.addButton(buttons, ok);
        }
        if (cancel != null) {
            d.addCommand(cancel);
            d.setBackCommand(cancel);
            d.addButton(buttons, cancel);
        }
        if (buttons.getComponentCount() > 0) {
            d.add("South", buttons);
        }
        d.setCloseable(true);
        int[] m = d.fitMargins();
        return d.showInBox(m[0], m[1], m[2], m[3], true, true);
    }

    /**
     * Offers c also as a button in the dialog, when DialogConfig says so.
     */
    private void addButton(Container buttons, Command2 c) {
        if (DialogConfig.getDefaultButtonCommands()) {
            CalendarDay b = new CalendarDay(c.getCommandName());
            b.setListener(this);
            buttonCommands.put(b, c);
            buttons.addComponent(b);
        }
    }

    /**
     * A button of the dialog was pressed: its command answers the dialog.
     */
    public void commandAction(CommandEvent e) {
        Command2 c = (Command2) buttonCommands.get(e.getSource());
        if (c != null) {
            dispatchCommand(c);
        }
    }
}
