/*
 * Callback interface that hands back a single User through onResult.
 */
package de.renmezo.galileo.util;

import app.challenge.User;

public interface ResultCallback {
    void onResult(User user);
}
