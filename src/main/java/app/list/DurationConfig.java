package app.list;

/**
 * Holds a shared duration value.
 */
public final class DurationConfig {
    /**
     * Integer arithmetic: 800 / 8 = 100, times 3 gives 300.
     */
    private static final long duration = 800 / 8 * 3;

    /**
     * Returns the duration.
     */
    public static final long getDuration() {
        return duration;
    }
}
