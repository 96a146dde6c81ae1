/*
 * Reads a palette-indexed animation from a stream and plays it by elapsed wall-clock time. The
 * stream holds the palette, the size, the frame count, the total delay, a loop flag and the base
 * pixels, then for each later frame a time offset and either a full pixel array or a list of
 * replaced rows. advance() is polled to move frameIndex forward, where 0 means the base frame and
 * k means frames[k - 1]. paintFrame then draws that frame row by row through the palette, taking a
 * frame's own row when it has one and its base pixels otherwise. scaled() rebuilds every frame at
 * a new size for setSize.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * An animated image made of a base frame followed by full or diff frames.
 */
public final class AnimatedImage extends BaseImage implements Animatable {

  /**
   * Holds every frame except the base one, so its length is frameCount - 1; each Frame carries its
   * cumulative start time in milliseconds.
   */
  private Frame[] frames;
  /**
   * Read as at least 1, and used by advance() as the length of one whole cycle.
   */
  private int frameDelay;   // in millisec
  private int frameIndex;
  private boolean looping;
  /**
   * Zero means not started: the first advance() call only records the clock here.
   */
  private long startTime;

  private AnimatedImage(int width, int height, int[] palette, byte[] pixels) {
    super(width, height, palette, pixels);
  }

  /**
   * Reads from a DataInputStream to produce an AnimatedImage.
   */
  public static AnimatedImage read(DataInputStream in) throws IOException {
    // The entry count is an unsigned byte, so 0 to 255 colours, each read as a 32-bit int.
    int[] palette = new int[in.readByte() & 0xff];
    for (int i = 0; i < palette.length; i++) {
      palette[i] = in.readInt();
    }

    // Get parameters and pixel data.
    short width = in.readShort();
    short height = in.readShort();
    // Counts the base frame too, so 3 means the base plus two entries in frames.
    int frameCount = in.readByte() & 0xff;
    // Clamping to 1 keeps the modulo in advance() from dividing by zero.
    int delay = Math.max(1, in.readInt());
    boolean looping = in.readBoolean();
    // One byte per pixel, each an index into the palette, stored row-major.
    byte[] pixels = new byte[width * height];
    in.readFully(pixels);

    AnimatedImage image = new AnimatedImage(width, height, palette, pixels);
    image.frames = new Frame[frameCount - 1];  // -1 for base frame
    image.frameDelay = delay;
    image.looping = looping;

    // Read diff frame data.
    int time = 0;
    // Tracks the most recent full frame, starting with the base image; each diff frame is built
    // over it.
    byte[] basePixels = pixels;
    // Parallel lists of row numbers and row bytes. They keep growing across consecutive diff
    // frames and are emptied only by a full frame, and each diff Frame is built from their state
    // at that point.
    Vector rows = new Vector();
    Vector rowPixels = new Vector();
    for (int i = 1; i < frameCount; i++) {
      // Offsets add up, so deltas of 100 and 50 give frames starting at 100 and 150 ms.
      time += in.readInt();
      boolean fullFrame = in.readBoolean();
      if (fullFrame) {
        byte[] framePixels = new byte[width * height];
        in.readFully(framePixels);
        image.frames[i - 1] = new Frame(time, framePixels);

        // A full frame becomes the base for subsequent diff frames.
        basePixels = framePixels;
        rows.removeAllElements();
        rowPixels.removeAllElements();
      } else {
        boolean clear = in.readBoolean();
        // The row list ends at row -1, and each row carries exactly width bytes.
        short row = in.readShort();
        while (row != -1) {
          byte[] pixelData = new byte[width];
          in.readFully(pixelData);

          // Remove any data with the same row, then add new data.
          Integer rowKey = new Integer(row);
          // indexOf matches by Integer.equals, so a row sent again replaces the older bytes and
          // moves to the end of both lists, keeping them aligned.
          int index = rows.indexOf(rowKey);
          if (index >= 0) {
            rows.removeElementAt(index);
            rowPixels.removeElementAt(index);
          }
          rows.addElement(rowKey);
          rowPixels.addElement(pixelData);

          row = in.readShort();
        }
        image.frames[i - 1] = new Frame(
            time, basePixels, rows, rowPixels, clear);
      }
    }
    return image;
  }

  // implement Animatable
  public final boolean advance() {
    // The first call starts the clock and reports no change, so the animation begins on the second
    // call.
    if (startTime == 0) {
      startTime = System.currentTimeMillis();
      return false;
    }
    long currentTime = System.currentTimeMillis();
    int elapsed = (int) (currentTime - startTime);
    if (looping) {
      // When looping, time wraps within one cycle: a delay of 1000 and an elapsed time of 2300
      // give 300.
      elapsed = elapsed % frameDelay;
    } else if (elapsed > frameDelay) {
      return false;
    }

    // A single-frame image has only its base frame.
    if (frames.length == 0) {
      return false;
    }

    // Special case handling for the last frame.
    if (frameIndex == frames.length) {
      // On the last frame, the animation returns to the base when the cycle has ended or when the
      // wrapped time has dropped below the last frame's start time.
      if (elapsed >= frameDelay || elapsed < frames[frames.length - 1].getTime()) {
        frameIndex = 0;  // return to base frame
        return true;
      }
      return false;
    }

    // Otherwise find the next frame by incrementing by one.
    if (elapsed >= frames[frameIndex].getTime()) {
      frameIndex++;
      if (frameIndex > frames.length + 1) {
        frameIndex = 0;
      }
      return true;
    }
    return false;
  }

  // implement Animatable
  public final void drawFrame(GraphicsContext g) {
    paintFrame(g, g.getTarget(), 0, 0);
  }

  // override superclass
  protected final void paintFrame(GraphicsContext g, Object target, int x, int y) {
    // Draw the base frame normally.
    if (frameIndex == 0) {
      super.paintFrame(g, target, x, y);
      return;
    }

    int width = getWidth();
    // The row buffer is reused across calls and only replaced when it is narrower than the image.
    if (rowBuffer == null || rowBuffer.length < width) {
      rowBuffer = new int[width];
    }
    byte[] basePixels;
    int[] palette = AnimatedImage.this.palette;
    // Only rows inside the vertical clip are drawn: with y 10, clipY 30 and clip height 20, rows
    // 20 to 39 are painted.
    int startRow = 0, endRow = getHeight();
    int clipY = g.getClipY();
    int clipRight = clipY + g.getClipHeight();
    if (clipY > y) {
      startRow = clipY - y;
    }
    if (clipRight < y + getHeight()) {
      endRow = clipRight - y;
    }
    int start;
    Frame frame = frames[frameIndex - 1];
    basePixels = Frame.pixelsOf(frame);

    for (int row = startRow; row < endRow; row++) {
      // A replaced row for this frame wins; otherwise the row comes from the frame's base pixels
      // at row * width.
      byte[] p = Frame.rowPixelsOf(frame, row);
      if (p != null) {
        for (int i = 0; i < width; i++) {
          int b = p[i] & 0xff;
          rowBuffer[i] = palette[b];
        }
      } else {
        start = row * width;
        for (int i = 0; i < width; i++) {
          int b = basePixels[start + i] & 0xff;
          rowBuffer[i] = palette[b];
        }
      }
      g.drawPixels(rowBuffer, 0, x, y + row, width, 1, true);
    }
  }

  // override superclass
  public final void setSize(int width, int height) {
    // The scaled copy is made before super.setSize, because scaled() compares against the current
    // size and scales from it.
    AnimatedImage scaled = (AnimatedImage) scaled(width, height);
    super.setSize(width, height);
    frames = scaled.frames;
  }

  // override superclass
  public final Image2 scaled(int width, int height) {
    int oldWidth = getWidth();
    int oldHeight = getHeight();
    // For an unchanged size, the same instance is returned, so setSize keeps its own frames.
    if (oldWidth == width && oldHeight == height) {
      return this;
    }

    // Frames that share a base array are compared by identity, so consecutive frames with one base
    // share a single scaled array.
    byte[] basePixels = pixels;
    byte[] scaledPixels = scalePixels(pixels, width, height);

    AnimatedImage scaled = new AnimatedImage(
        width, height, palette, scaledPixels);
    scaled.looping = looping;
    scaled.frameDelay = frameDelay;
    scaled.startTime = startTime;
    scaled.frameIndex = frameIndex;
    scaled.frames = new Frame[frames.length];

    // These are 16.16 fixed-point step ratios: shrinking a width of 100 to 50 gives 2 << 16, that
    // is 131072.
    int dx = (oldWidth << 16) / width;
    int dy = (oldHeight << 16) / height;

    for (int i = 0; i < frames.length; i++) {
      byte[] p = Frame.pixelsOf(frames[i]);
      if (p != basePixels) {
        basePixels = p;
        scaledPixels = scalePixels(p, width, height);
      }

      scaled.frames[i] = new Frame(frames[i].getTime(),
          scaledPixels, frames[i], dx, dy, width, height);
    }

    return scaled;
  }

  // override superclass
  public final boolean isAnimated() {
    return true;
  }

  // override superclass
  final Bounds getCurrentFrameRegion() {
    switch (frameIndex) {
      case 0:
        // no region for the base frame
        return null;
      default:
        // frameIndex k shows frames[k - 1], as paintFrame draws it
        int index = frameIndex - 1;
        return new Bounds(0,
                          frames[index].top,
                          new Dimension(getWidth(),
                                        frames[index].bottom - frames[index].top));
    }
  }
}
