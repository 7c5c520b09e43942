/*
 * Maps each page type to the two-letter code its toString returns for tracking.
 */
package de.renmezo.tracking.biapplicationtracker;

public enum PageType {
    HOMEPAGE ("Hp"),
    NON_HOMEPAGE ("Cp"),
    MULTI_FQDN_OFFER ("Fp");

    String value;
    PageType(String s) {
        value = s;
    }

    @Override
    public String toString() {
        return value;
    }
}
