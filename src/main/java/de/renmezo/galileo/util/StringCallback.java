/*
 * Callback interface that delivers one String value through onString.
 */
package de.renmezo.galileo.util;

public interface StringCallback {
    void onString(String value);
}
