package unnamed;

/**
 * A command of a screen, shown on the soft keys.
 */
public class Command2 {

    private final String commandName;
    private final int id;

    public Command2(String commandName) {
        this(commandName, 0);
    }

    public Command2(String commandName, int id) {
        this.commandName = commandName;
        this.id = id;
    }

    /**
     * The label shown for the command.
     */
    public final String getCommandName() {
        return commandName;
    }

    public final int getId() {
        return id;
    }

    public String toString() {
        return commandName;
    }
}
