/*
 * Maps each content creator kind to the two-letter code its toString gives the tracker.
 */
package de.renmezo.tracking.biapplicationtracker;

public enum ContentCreator {
    EDITOR ("Rc"),
    USER ("Uc"),
    UNKNOWN ("Nc");

    String value;
    ContentCreator(String s) {
        value = s;
    }

    @Override
    public String toString() {
        return value;
    }
}
