package unnamed;

/**
 * A value that moves from one number to another over time, evenly (linear) or starting and
 * ending slowly (eased). Its clock runs by advance; the value moves between the start time and
 * the end time.
 */
final class Interpolator {

    private final int from;

    private final int to;

    /** The clock time at which the value reaches to. */
    private final long end;

    private final boolean eased;

    /** The clock time at which the value leaves from. */
    private long startTime;

    /** The clock: the milliseconds advanced so far. */
    private long time;

    /** The value at the clock's time. */
    int value;

    private Interpolator(int from, int to, int end, boolean eased) {
        this.from = from;
        this.to = to;
        this.end = end;
        this.eased = eased;
        value = from;
    }

    /**
     * A value that moves evenly from from to to, reaching it at time end.
     */
    static Interpolator linear(int from, int to, int end) {
        return new Interpolator(from, to, end, false);
    }

    /**
     * A value that moves from from to to, slow at first and at the end, reaching it at time end.
     */
    static Interpolator eased(int from, int to, int end) {
        return new Interpolator(from, to, end, true);
    }

    /**
     * Sets the clock time at which the value starts moving.
     */
    void setStartTime(long startTime) {
        this.startTime = startTime;
        update();
    }

    /**
     * Moves the clock on by the given milliseconds.
     */
    void advance(int millis) {
        time += millis;
        update();
    }

    /**
     * Returns the clock: the milliseconds advanced so far.
     */
    long getTime() {
        return time;
    }

    private void update() {
        if (time <= startTime) {
            value = from;
            return;
        }
        if (time >= end) {
            value = to;
            return;
        }
        // progress 0 to 0x10000 (16.16 fixed point)
        long progress = ((time - startTime) << 16) / (end - startTime);
        if (eased) {
            // 3p^2 - 2p^3: slow at both ends
            long p2 = (progress * progress) >> 16;
            progress = (3 * p2) - ((2 * p2 * progress) >> 16);
        }
        value = from + (int) (((to - from) * progress) >> 16);
    }
}
