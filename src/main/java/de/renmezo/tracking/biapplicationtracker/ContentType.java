/*
 * Content kinds whose toString returns a short tracking code, not the constant name.
 */
package de.renmezo.tracking.biapplicationtracker;

public enum ContentType {
    TEXT_OR_IMAGE ("Tt"),
    VIDEO ("Vt");

    String value;
    ContentType(String s) {
        value = s;
    }

    @Override
    public String toString() {
        return value;
    }
}
