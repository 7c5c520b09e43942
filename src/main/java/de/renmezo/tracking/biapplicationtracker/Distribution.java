/*
 * Maps each distribution channel to the two-letter code toString returns for the tracking string.
 */
package de.renmezo.tracking.biapplicationtracker;

public enum Distribution {
    ONLINE ("Oq"),
    MOBILE ("Mq"),
    TV ("Tq");

    String value;
    Distribution(String s) {
        value = s;
    }

    @Override
    public String toString() {
        return value;
    }

}
