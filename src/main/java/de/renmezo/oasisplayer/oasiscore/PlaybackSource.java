/*
 * Enumerates where a playback request came from, each constant paired with the lowercase string
 * that getValue returns, for example RESUME gives resume.
 */
package de.renmezo.oasisplayer.oasiscore;

public enum PlaybackSource {
    USER("user"),
    API("api"),
    RESUME("resume");

    private final String value;

    PlaybackSource(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
