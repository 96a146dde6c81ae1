/*
 * Gives a GameUi owner its LCDUI canvas. Key, pointer, size and visibility events are passed on to
 * GameUi's static handlers. Command2 items are wrapped as ItemCommands, and choosing one runs a
 * SelectAction. The canvas also handles the owner's text input box: it returns to the canvas,
 * applies confirmed text and stops the run loop. That loop waits on GameUi's shared lock until
 * setStopped ends it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

final class CommandCanvas extends GameCanvas implements Runnable,
        CommandListener {

    private boolean stopped;
    private Command[] commands;
    private final GameUi owner;
    private Graphics graphics;

    /**
     * Replaces any commands added earlier with one ItemCommand per list item, using priority i +
     * 1.
     */
    public final void setCommands(Vector cmdList) {
        if (commands != null) {
            final int length = commands.length;
            for (int i = 0; i < length; i++) {
                removeCommand(commands[i]);
            }
        }
        setCommandListener(this);
        commands = new Command[cmdList.size()];
        Command2 defCmd = null;
        // With no current screen, defCmd stays null and no item gets BACK.
        if (ApplicationController.getInstance().getCurrentScreen() != null) {
            defCmd = ApplicationController.getInstance().getCurrentScreen().getDefaultCommand();
        }
        final int size = commands.length;
        Command2 item;
        for (int i = 0; i < size; i++) {
            item = (Command2) cmdList.elementAt(i);
            // The default command is checked first, so it gets BACK even when it is the first
            // item. For items [a, b, c] with b as the default, a gets OK with priority 1, b gets
            // BACK with priority 2 and c gets the plain type with priority 3.
            if (item == defCmd) {
                commands[i] = new ItemCommand(this, item, Command.BACK, i + 1);
            } else if (i == 0) {
                commands[i] = new ItemCommand(this, item, Command.OK, i + 1);
            } else {
                commands[i] = new ItemCommand(this, item, i + 1);
            }
            addCommand(commands[i]);
        }
    }

    public final void run() {
        while (!stopped) {
            synchronized (GameUi.getLock()) {
                try {
                    // wait(50) wakes at least every 50 ms to check stopped again, or sooner when
                    // setStopped calls notify.
                    GameUi.getLock().wait(50);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public final void setStopped(boolean stop) {
        stopped = stop;
        // The flag is set before the notify, so the woken loop sees it and exits without waiting
        // out the timeout.
        synchronized (GameUi.getLock()) {
            GameUi.getLock().notify();
        }
    }

    public final void commandAction(Command command, Displayable d) {
        // Both confirm and cancel return to the owner's canvas. Only confirm reactivates the
        // controller and applies the text to inputTarget.
        if (d == owner.inputBox) {
            GameUi.display.setCurrent(GameUi.getDisplayable(owner));
            if (command == GameUi.confirmCommand) {
                final String input = owner.inputBox.getString();
                owner.getController().setActive(true);
                ApplicationController.applyInput(owner.inputTarget, input);
            }
            owner.inputBox = null;
            ((CommandCanvas) GameUi.getDisplayable(owner)).setStopped(true);

        } else if (command instanceof ItemCommand) {
            final Command2 selectedCommand = ((ItemCommand) command).item;
            ApplicationController.getInstance().execute(new SelectAction(this, selectedCommand));
        }
    }

    CommandCanvas(GameUi owner) {
        // false keeps key events flowing to keyPressed and keyReleased.
        super(false);
        this.owner = owner;
    }

    public final Graphics getGraphics() {
        // The base Graphics is fetched once and reused on later calls.
        if (graphics == null) {
            graphics = super.getGraphics();
        }
        return graphics;
    }

    protected final void keyPressed(int keyCode) {
        GameUi.keyPressed(owner, keyCode);
    }

    protected final void keyReleased(int keyCode) {
        GameUi.keyReleased(owner, keyCode);
    }

    protected final void pointerDragged(int x, int y) {
        GameUi.pointerDragged(owner, x, y);
    }

    protected final void pointerPressed(int x, int y) {
        // The pointer-down flag is set before the owner's handler runs, so that handler already
        // sees it.
        ApplicationController.getInstance().setPointerDown(true);
        GameUi.pointerPressed(owner, x, y);
    }

    protected final void pointerReleased(int x, int y) {
        GameUi.pointerReleased(owner, x, y);
    }

    protected final void sizeChanged(int w, int h) {
        GameUi.sizeChanged(owner, w, h);
    }

    protected final void hideNotify() {
        GameUi.hideNotify(owner);
    }

    protected final void showNotify() {
        GameUi.showNotify(owner);
    }
}
