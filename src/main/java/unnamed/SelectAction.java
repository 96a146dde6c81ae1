package unnamed;

/**
 * Runs a command chosen on the canvas, on the event thread: the current screen hands it to its
 * listener, or a dialog takes it as its answer.
 */
final class SelectAction implements Runnable {

    private final Object source;
    private final Command2 command;

    SelectAction(Object source, Command2 command) {
        this.source = source;
        this.command = command;
    }

    public final void run() {
        BaseScreen s = ApplicationController.getInstance().getCurrentScreen();
        // A command left on the canvas by a screen that is gone is dropped.
        if (s != null && s.getCommands().contains(command)) {
            s.dispatchCommand(command);
        } else {
            System.out.println("Command " + command + " from " + source + " is not on the current screen");
        }
    }
}
