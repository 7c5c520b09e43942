/*
 * Maps free and paid to the two-letter codes that toString returns.
 */
package de.renmezo.tracking.biapplicationtracker;

public enum Pricing {
    FREE ("Fz"),
    PAID ("Pz");

    String value;
    Pricing(String s) {
        value = s;
    }

    @Override
    public String toString() {
        return value;
    }
}
