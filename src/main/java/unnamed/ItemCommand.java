package unnamed;

import javax.microedition.lcdui.Command;

/**
 * The lcdui command standing for a Command2 on the canvas.
 */
final class ItemCommand extends Command {

    /**
     * The toolkit command this stands for.
     */
    final Command2 item;

    ItemCommand(CommandCanvas canvas, Command2 item, int type, int priority) {
        super(item.getCommandName(), type, priority);
        this.item = item;
    }

    /**
     * A screen command.
     */
    ItemCommand(CommandCanvas canvas, Command2 item, int priority) {
        this(canvas, item, Command.SCREEN, priority);
    }
}
