/*
 * Wraps an image, or an image fetched lazily by name from an ImageSource, together with
 * interpolated motions for position and four further channels. Callers build a sprite with one of
 * the factories, optionally call setFrameLayout to cut the image into a grid of frames, and
 * replace motions with the set*Motion methods. Each update call advances every motion that is
 * present. getCurrentImage resolves the image on demand and, when a frame layout is set, picks the
 * frame from the time reported by xMotion, so the horizontal motion also drives the animation
 * clock.
 */
package unnamed;

public final class AnimatedSprite {
    
    private String name;
    
    private ImageSource source;
    
    Image2 image;
    
    private Image2[] frames;
    
    Interpolator xMotion;
    
    Interpolator yMotion;
    
    Interpolator motionC;
    
    Interpolator motionD;
    
    Interpolator motionE;
    
    Interpolator motionF;
    
    private int frameWidth;
    
    private int frameHeight;
    
    private int frameSelector;
    
    private boolean plainImage;
    
    private int anchorX;
    
    private int anchorY;
    
    private AnimatedSprite() {
        // A negative frameSelector means no frame layout, so getCurrentImage returns the whole
        // image; the anchors start at -1.
        frameSelector = -1;
        plainImage = true;
        anchorX = -1;
        anchorY = -1;
    }
    
    public static AnimatedSprite createFromImage(Image2 image, int x, int y) {
        AnimatedSprite sprite = new AnimatedSprite();
        sprite.image = image;
        // From and to are both x, so the sprite stays put until setXMotion replaces this motion.
        sprite.xMotion = Interpolator.linear(x, x, 1);
        sprite.xMotion.setStartTime(Long.MAX_VALUE);
        sprite.yMotion = Interpolator.linear(y, y, 1);
        sprite.yMotion.setStartTime(Long.MAX_VALUE);
        return sprite;
    }
    
    /**
     * The name seqDuration is misleading: it is the time each frame is shown, not the length of
     * the whole sequence. Clearing frames makes the next getCurrentImage cut the image again at
     * the new size. w and h must be positive, because they are used as divisors.
     */
    public final void setFrameLayout(int w, int h, int seqDuration) {
        frameWidth = w;
        frameHeight = h;
        frameSelector = seqDuration;
        plainImage = false;
        frames = null;
    }
    
    public static AnimatedSprite createFromSource(
            String name, ImageSource source, int x, int y) {
        AnimatedSprite sprite = new AnimatedSprite();
        sprite.name = name;
        sprite.source = source;
        sprite.xMotion = Interpolator.linear(x, x, 1);
        sprite.xMotion.setStartTime(Long.MAX_VALUE);
        sprite.yMotion = Interpolator.linear(y, y, 1);
        sprite.yMotion.setStartTime(Long.MAX_VALUE);
        return sprite;
    }
    
    final Image2 getCurrentImage() {
       
        // While the source cannot supply the image yet, this returns null and keeps the source so
        // the next call tries again. Once the image loads, the source is dropped.
        if (image == null && source != null) {
            image = source.getImage(name);
            if (image == null) return null;
            source = null;
        }
        
        if (frameSelector >= 0) {
            if (!plainImage && frames == null) {
                // The frame count is whole frames per row times whole frames per column. For
                // example, a 64x32 image cut into 16x16 frames gives 4*2 = 8 frames, read left to
                // right and then row by row.
                frames = new Image2[
                    (image.getWidth() / frameWidth)
                  * (image.getHeight() / frameHeight)];
                int x = 0;
                int y = 0;
                for (int i = 0; i < frames.length; ++i) {
                    frames[i] = image
                            .subImage(x, y, frameWidth, frameHeight, true);
                    x += frameWidth;
                    // The cursor moves to the next row as soon as another frame would no longer
                    // fit, so partial columns at the right edge are skipped.
                    if (x + frameWidth > image.getWidth()) {
                        x = 0;
                        y += frameHeight;
                    }
                }
                if (System.getProperty("microedition.platform") != null) {
                    image = null; // allow GC
                }
            }
            // pick the frame for the elapsed time, clamped to the frame range
            long timer = xMotion.getTime();
            int numFrames = frames.length;
            if (numFrames < 1) numFrames = 1;
            int seqDuration = frameSelector;
            if (seqDuration < 1) seqDuration = 1;
            // With seqDuration 100 and 8 frames, time 750 gives 7 and time 850 wraps to 0. A
            // negative time gives a negative remainder, which the next check clamps to 0.
            int currentFrame = (int) ((timer / seqDuration) % numFrames);
            if (currentFrame < 0) currentFrame = 0;
            if (currentFrame > numFrames - 1) {
                currentFrame = numFrames - 1;
            }
            return frames[currentFrame];
        } else {
            return image;
        }
    }
    
    private static void updateMotion(Interpolator m, int d) {
        if (m != null) m.advance(d);
    }
    
    final void update(int dt) {
        // xMotion and yMotion are set by both factories and cannot become null. The other channels
        // may be unset, so they go through the null check.
        xMotion.advance(dt);
        yMotion.advance(dt);
        updateMotion(motionC, dt);
        updateMotion(motionD, dt);
        updateMotion(motionE, dt);
        updateMotion(motionF, dt);
    }
    
    public final void setXMotion(int type, int start, int dur, int from, int to) {
        xMotion = createMotion(type, start, dur, from, to);
    }

    public final void setYMotion(int type, int start, int dur, int from, int to) {
        yMotion = createMotion(type, start, dur, from, to);
    }

    public final void setMotionC(int type, int start, int dur, int from, int to) {
        motionC = createMotion(type, start, dur, from, to);
    }

    public final void setMotionF(int type, int start, int dur, int from, int to) {
        motionF = createMotion(type, start, dur, from, to);
    }

    public final void setMotionD(int type, int start, int dur, int from, int to) {
        motionD = createMotion(type, start, dur, from, to);
    }

    public final void setMotionE(int type, int start, int dur, int from, int to) {
        motionE = createMotion(type, start, dur, from, to);
    }
    
    private static Interpolator createMotion(
            int type, int start, int dur, int from, int to) {
        Interpolator interpolator;
        switch (type) {
            case 1:
                // The third argument is dur + start; for example, start 200 and dur 500 pass 700.
                // The start time is then set to 200.
                interpolator = Interpolator.linear(from, to, dur + start);
                break;
            case 2:
                interpolator = Interpolator.eased(from, to, dur + start);
                break;
            default:
                throw new IllegalArgumentException("Motion type: " + type);
        }
        interpolator.setStartTime(start);
        return interpolator;
    }
    
    public final int getAnchorX() {
        return anchorX;
    }

    public final void setAnchorX(int anchorx) {
        this.anchorX = anchorx;
    }

    public final int getAnchorY() {
        return anchorY;
    }

    public final void setAnchorY(int anchory) {
        this.anchorY = anchory;
    }
}
