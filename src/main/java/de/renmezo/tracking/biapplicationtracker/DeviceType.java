/*
 * Device kind; toString returns its short code instead of the constant name.
 */
package de.renmezo.tracking.biapplicationtracker;

public enum DeviceType {
    APP ("Ad");

    String value;
    DeviceType(String s) {
        value = s;
    }

    @Override
    public String toString() {
        return value;
    }
}
