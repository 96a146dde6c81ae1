/*
 * A single full-screen canvas that shows frames from a Renderer and lets the user follow its link.
 * showAndWait blocks the caller on a shared lock until notifyWaiter runs, then returns the result
 * vector only when the renderer's state is 0 or 3. paint stretches frames taller than 100 px to
 * the screen size and centres them. A tap on the image, the OK command, or FIRE after RIGHT opens
 * the link through platformRequest; EXIT, or FIRE in any other case, sends the display to the
 * background. run either repaints every 50 ms forever or, when idle, steps through the timeline
 * frames with their delays while running is set.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class ImageScaleCanvas extends Canvas implements Runnable,
    CommandListener {

  private static ImageScaleCanvas instance = new ImageScaleCanvas();
  /**
   * Taken once in the constructor and used for all later scaling.
   */
  private static int screenWidth;
  private static int screenHeight;
  protected static MIDlet midlet;
  private Renderer player;
  /**
   * This is the monitor that showAndWait waits on and notifyWaiter notifies.
   */
  private static Object lock = new Object();
  private int pointerX, pointerY;
  private Image currentImage;
  protected Vector result;
  /**
   * This is the size of the last drawn image; with the offsets, it forms the tap target in
   * pointerPressed.
   */
  private int width, height;
  private int offsetwidth;
  private int offsetheight;
  private static boolean waiting = false;
  static boolean idle = false;
  static boolean running = false;
  // 1 after RIGHT, 2 after LEFT
  private int keyState;

  private ImageScaleCanvas() {
    screenWidth = getWidth();
    screenHeight = getHeight();
  }

  /**
   * This method pops up the canvas and waits indefinitely until either link
   * pressed or back key pressed.
   * 
   * @param m
   *                midlet the rendering canvas comes on top of
   */
  public static Vector showAndWait(MIDlet m) {
    try {
      midlet = m;
      ImageScaleCanvas rc = getInstance();
      // The result is reset to a new two-slot vector for each call; rc and getInstance() are the
      // same object.
      getInstance().result = null;
      rc.result = new Vector(2);

      idle = false;
      getInstance().player = new Renderer(midlet, screenWidth, screenHeight);
      getInstance().player.setActive(false);

      // With the timeout fixed at -1, the wait below has no time limit.
      long timeout = -1;
      synchronized (lock) {
        try {
          if (timeout > 0)
            lock.wait(timeout);
          else
            lock.wait();
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
      // Any renderer state other than 0 or 3 yields null instead of the result.
      if (getInstance().player.getState() != 0
          && getInstance().player.getState() != 3) {
        return null;
      }
      return getInstance().result;
    } catch (Exception ex) {
      return null;
    }
  }

  static ImageScaleCanvas getInstance() {
    if (instance != null)
      return instance;
    return instance = new ImageScaleCanvas();
  }

  public final void commandAction(Command c, Displayable d) {
    if (c.getCommandType() == Command.OK) {
      openLink();
    } else if (c.getCommandType() == Command.EXIT) {
      exit();
    }
  }

  private void openLink() {
    // Clearing running ends the idle frame loop in run after its current pass.
    running = false;
    String href = player.getLink();
    try {
      // Under MIDP, true means the request runs only after the MIDlet exits, so the MIDlet
      // destroys itself; a ConnectionNotFoundException is only printed.
      if (midlet.platformRequest(href)) {
        midlet.notifyDestroyed();
      }
      dismiss();
    } catch (ConnectionNotFoundException ex) {
      ex.printStackTrace();
    }
  }

  private static void exit() {
    running = false;
    Display.getDisplay(midlet).setCurrent(null);
  }

  protected static void notifyWaiter() {
    synchronized (lock) {
      try {
        // notify wakes at most one thread blocked in showAndWait.
        lock.notify();
        waiting = false;
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  public final void pointerDragged(int x, int y) {
    this.pointerX = x;
    this.pointerY = y;
    repaint();
  }

  public final void paint(Graphics g) {
    int ox = g.getClipX();
    int oy = g.getClipY();
    int ow = g.getClipWidth();
    int oh = g.getClipHeight();

    g.setColor(0xf5f5f5);
    // The clip is widened to fill the whole background, and the caller's clip is restored at the
    // end.
    g.setClip(0, 0, getWidth(), getHeight());
    g.fillRect(0, 0, getWidth(), getHeight());

    if (null != getInstance().player) {
      getInstance().currentImage = getInstance().player.getCurrentFrame();
      if (null != getInstance().currentImage) {
        width = getInstance().currentImage.getWidth();
        height = getInstance().currentImage.getHeight();

        Image source = getInstance().currentImage;
        Image destination = getInstance().currentImage;

        // Scaling is nearest-neighbour in two passes, first the columns to screenWidth and then
        // the rows to screenHeight, with a 16.16 step that starts half a step in. A 240-wide frame
        // on a 120-wide screen has a step of 2 << 16, so column 0 shows source column 1 and column
        // 1 shows column 3.
        if (height > 100) {
          height = source.getHeight();
          width = source.getWidth();
          Image temp = Image.createImage(screenWidth, height);
          Graphics gc = temp.getGraphics();
          int step = ((width << 16) / screenWidth);
          int halfStep = step / 2;
          int cumulate = halfStep;
          for (int x = 0; x < screenWidth; x++) {
            gc.setClip(x, 0, 1, height);
            gc.drawImage(source, x - (cumulate >> 16), 0,
                Graphics.TOP | Graphics.LEFT);
            cumulate = cumulate + step;
          }
          // Both sides are stretched to fill the screen, so the aspect ratio is not kept.
          destination = Image.createImage(screenWidth, screenHeight);
          gc = destination.getGraphics();
          step = ((height << 16) / screenHeight);
          halfStep = step / 2;
          cumulate = halfStep;
          for (int y = 0; y < screenHeight; y++) {
            gc.setClip(0, y, screenWidth, 1);
            gc.drawImage(temp, 0, y - (cumulate >> 16), Graphics.TOP | Graphics.LEFT);
            cumulate = cumulate + step;
          }
          width = destination.getWidth();
          height = destination.getHeight();
        } else {
          destination = getInstance().currentImage;
        }

        // These record where the centred image sits, for the hit test in pointerPressed.
        offsetwidth = (screenWidth - width) / 2;
        offsetheight = (screenHeight - height) / 2;
        g.drawImage(destination, getWidth() >> 1, getHeight() >> 1,
            Graphics.VCENTER | Graphics.HCENTER);

      } else {
        // When the renderer has no current frame, the canvas is taken off the display.
        dismiss();
      }
    }
    g.setClip(ox, oy, ow, oh);
  }

  protected final void pointerPressed(int x, int y) {
    this.pointerX = x;
    this.pointerY = y;
    // The hit test uses inclusive edges, so a tap on the border counts.
    if (this.pointerX >= offsetwidth
        && this.pointerX <= offsetwidth + width
        && this.pointerY >= offsetheight
        && this.pointerY <= offsetheight + height) {
      openLink();
    }
    repaint();
  }

  protected final void pointerReleased(int x, int y) {
    this.pointerX = x;
    this.pointerY = y;
    repaint();
  }

  protected final void keyReleased(int keyCode) {

  }

  /**
   * keyState persists between presses: RIGHT then FIRE opens the link, while FIRE after LEFT or
   * before any arrow exits.
   */
  protected final void keyPressed(int keyCode) {
    int gameAction = getGameAction(keyCode);

    switch (gameAction) {
      case LEFT:
        keyState = 2;
        break;
      case RIGHT:
        keyState = 1;
        break;
      case FIRE:
        if (keyState == 1) {
          openLink();
        } else {
          exit();
        }
        break;

      default:
        break;
    }

    repaint();
  }

  private static void dismiss() {
    Display.getDisplay(midlet).setCurrent(null);
  }

  public final void run() {
    // When not idle, this loop never returns: it repaints every 50 ms, using a timed wait as a
    // sleep, and after any exception it prints and starts again.
    if (!idle) {
      while (true) {
        try {
          while (true) {
            repaint();
            synchronized (this) {
              wait(50);
            }

          }
        } catch (Exception e) {
          e.printStackTrace();

        }
      }
    } else {
      // In idle mode, the timeline's frames are shown in order. serviceRepaints forces each paint
      // before the frame's delay, and running is checked only after each full pass.
      if (null != player && getInstance().player.getCurrentFrame() != null) {
        while (running) {
          // Iterate on the frames
          int numberOfFrames = player.timeline.getFrameCount();
          for (int i = 0; i < numberOfFrames; i++) {
            player.setFrame(player.timeline.getFrame(i));
            int frameDuration = player.timeline.getDelay(i);

            repaint();
            serviceRepaints();
            try {
              Thread.sleep(frameDuration);
            } catch (Exception e) {
            }
          }
        }
      }
    }
  }
}
