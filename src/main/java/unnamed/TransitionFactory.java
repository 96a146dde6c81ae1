package unnamed;

/**
 * Transitions between two screens, played when a screen or dialog comes or goes: a slide, a
 * slide that pushes the old screen along (fslide), a fade, a slide with a fade, a pulse, or an
 * image wiped across. Each frame paints the two screens (the children) moved or blended by how
 * much of the duration has passed.
 */
public final class TransitionFactory extends DualPanel {

    private static final int SLIDE = 1;
    private static final int FSLIDE = 2;
    private static final int FADE = 3;
    private static final int SLIDE_FADE = 4;
    private static final int PULSE = 5;
    private static final int IMAGE = 6;

    private final int type;
    /**
     * 0 moves across, 1 moves down or up.
     */
    private final int axis;
    /**
     * True moves from the right (or bottom), false from the left (or top).
     */
    private final boolean forward;
    private final int duration;
    private final Image2 image;
    private long start;
    private int percent;
    /**
     * Plays backwards: the second screen leaves instead of coming.
     */
    private boolean reverse;

    private TransitionFactory(int type, int axis, boolean forward, int duration, Image2 image) {
        this.type = type;
        this.axis = axis;
        this.forward = forward;
        this.duration = duration;
        this.image = image;
    }

    public static TransitionFactory slide(int axis, boolean forward, int duration) {
        return new TransitionFactory(SLIDE, axis, forward, duration, null);
    }

    public static TransitionFactory fslide(int axis, boolean forward, int duration) {
        return new TransitionFactory(FSLIDE, axis, forward, duration, null);
    }

    public static TransitionFactory fade(int duration) {
        return new TransitionFactory(FADE, 0, true, duration, null);
    }

    public static TransitionFactory slideFade(boolean forward, int duration) {
        return new TransitionFactory(SLIDE_FADE, 0, forward, duration, null);
    }

    /**
     * The new screen grows out of the middle.
     */
    public static TransitionFactory pulse() {
        return new TransitionFactory(PULSE, 0, true, 200, null);
    }

    /**
     * The image is wiped across the old screen before the new one shows.
     */
    public static TransitionFactory fromImage(Image2 image) {
        return new TransitionFactory(IMAGE, 0, true, 300, image);
    }

    /**
     * The transition of the current look for dialogs: the dialog slides in from below, at the
     * look's transition speed.
     */
    public static TransitionFactory createTransition() {
        return new TransitionFactory(SLIDE, 1, true, Config.getInstance().getScrollStyle().getTransitionSpeed(), null);
    }

    /**
     * Valid with a new screen to show and a duration to show it in.
     */
    public boolean isValid() {
        return getSecond() != null && duration > 0 && (type != IMAGE || image != null);
    }

    /**
     * With reverse the transition plays backwards, so the second screen leaves the display.
     */
    final void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    public void onActivate() {
        start = System.currentTimeMillis();
        percent = reverse ? 100 : 0;
    }

    /**
     * Moves on to the share of the duration that has passed; false once it is over.
     */
    public boolean advance() {
        long passed = System.currentTimeMillis() - start;
        if (passed >= duration) {
            percent = reverse ? 0 : 100;
            return false;
        }
        percent = (int) (passed * 100 / duration);
        if (reverse) {
            percent = 100 - percent;
        }
        return true;
    }

    public void drawFrame(GraphicsContext g) {
        handleEvent(g);
    }

    /**
     * Paints the frame for the current share of the duration.
     */
    public void handleEvent(GraphicsContext g) {
        BaseScreen from = getFirst() instanceof BaseScreen ? (BaseScreen) getFirst() : null;
        BaseScreen to = (BaseScreen) getSecond();
        int w = App.getInstance().getScreenWidth();
        int h = App.getInstance().getScreenHeight();
        int size = axis == 0 ? w : h;
        int sign = forward ? 1 : -1;
        int left = size - size * percent / 100;
        switch (type) {
            case SLIDE:
            case SLIDE_FADE:
                paint(g, from, 0, 0);
                paint(g, to, axis == 0 ? sign * left : 0, axis == 0 ? 0 : sign * left);
                if (type == SLIDE_FADE) {
                    g.setColor(0x000000);
                    g.drawRotatedImage(0, 0, w, h, (byte) ((100 - percent) * 128 / 100));
                }
                break;
            case FSLIDE:
                int moved = size - left;
                paint(g, from, axis == 0 ? -sign * moved : 0, axis == 0 ? 0 : -sign * moved);
                paint(g, to, axis == 0 ? sign * left : 0, axis == 0 ? 0 : sign * left);
                break;
            case FADE:
                paint(g, to, 0, 0);
                g.setColor(0xffffff);
                g.drawRotatedImage(0, 0, w, h, (byte) ((100 - percent) * 255 / 100));
                break;
            case PULSE:
                paint(g, from, 0, 0);
                int pw = w * percent / 100;
                int ph = h * percent / 100;
                int[] clip = g.getClip();
                g.clipRect((w - pw) / 2, (h - ph) / 2, pw, ph);
                paint(g, to, 0, 0);
                g.setClip(clip[0], clip[1], clip[2], clip[3]);
                break;
            default:
                paint(g, from, 0, 0);
                g.drawImage(image, w * percent / 100 - image.getWidth(), (h - image.getHeight()) / 2);
                break;
        }
    }

    /**
     * Paints screen s moved by dx, dy.
     */
    private static void paint(GraphicsContext g, BaseScreen s, int dx, int dy) {
        if (s == null) {
            return;
        }
        g.translate(dx, dy);
        s.paintScreen(g);
        g.translate(-dx, -dy);
    }
}
