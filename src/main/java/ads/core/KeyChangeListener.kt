/*
 * Runs the callback only when the changed preference key equals the observed key; changes to other
 * keys are ignored.
 */
package ads.core

import android.content.SharedPreferences

class KeyChangeListener(private val observedKey: String, private val callback: () -> Unit):
    SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key == observedKey) {
            callback()
        }
    }
}
