/*
 * Stand-in for the phone's camera sensor: what it sees at a given moment is a test scene (colour
 * bars over a dark strip in which a white square moves one step each 100 ms), 176 x 144 pixels.
 * The camera player shows it, snapshots and recorded clips are made of it.
 */
package phone;

import java.awt.image.BufferedImage;

public final class Camera {

    /** Width of the camera picture (QCIF). */
    public static final int WIDTH = 176;

    /** Height of the camera picture (QCIF). */
    public static final int HEIGHT = 144;

    private static final int[] BARS = {0xFFFFFF, 0xFFFF00, 0x00FFFF, 0x00FF00, 0xFF00FF, 0xFF0000, 0x0000FF, 0x404040};

    private Camera() {
    }

    /** Colour of the scene's pixel (x, y) at camera time timeMs. */
    static int pixel(long timeMs, int x, int y) {
        if (y < 96) {
            return BARS[x * BARS.length / WIDTH];
        }
        int square = (int) ((timeMs / VideoClip.FRAME_MS) % (WIDTH / 16)) * 16;
        if (y >= 112 && y < 128 && x >= square && x < square + 16) {
            return 0xFFFFFF;
        }
        return 0x202060;
    }

    /** The scene at camera time timeMs. */
    public static BufferedImage picture(long timeMs) {
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                image.setRGB(x, y, pixel(timeMs, x, y));
            }
        }
        return image;
    }

    /**
     * The scene at camera time timeMs as H.263 macroblock DC values: per 16 x 16 macroblock, in
     * rows, the mean luminance of its four 8 x 8 blocks, then its mean Cb and Cr (each coded as
     * 1..254, 128 as 255).
     */
    static int[][] blocks(long timeMs) {
        int cols = WIDTH / 16;
        int[][] blocks = new int[cols * (HEIGHT / 16)][6];
        for (int mb = 0; mb < blocks.length; mb++) {
            int x0 = (mb % cols) * 16;
            int y0 = (mb / cols) * 16;
            double cb = 0;
            double cr = 0;
            for (int b = 0; b < 4; b++) {
                double lum = 0;
                for (int y = 0; y < 8; y++) {
                    for (int x = 0; x < 8; x++) {
                        int rgb = pixel(timeMs, x0 + (b % 2) * 8 + x, y0 + (b / 2) * 8 + y);
                        int r = (rgb >> 16) & 0xFF;
                        int g = (rgb >> 8) & 0xFF;
                        int bl = rgb & 0xFF;
                        lum += 16 + (65.738 * r + 129.057 * g + 25.064 * bl) / 256;
                        cb += 128 + (-37.945 * r - 74.494 * g + 112.439 * bl) / 256;
                        cr += 128 + (112.439 * r - 94.154 * g - 18.285 * bl) / 256;
                    }
                }
                blocks[mb][b] = dc(lum / 64);
            }
            blocks[mb][4] = dc(cb / 256);
            blocks[mb][5] = dc(cr / 256);
        }
        return blocks;
    }

    private static int dc(double level) {
        int v = (int) Math.max(1, Math.min(254, Math.round(level)));
        return v == 128 ? 255 : v;
    }
}
