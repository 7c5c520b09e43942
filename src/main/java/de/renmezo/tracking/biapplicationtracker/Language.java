/*
 * Content language; toString returns its short code instead of the constant name.
 */
package de.renmezo.tracking.biapplicationtracker;

public enum Language {
    GERMAN ("Dl");

    String value;
    Language(String s) {
        value = s;
    }

    @Override
    public String toString() {
        return value;
    }
}
