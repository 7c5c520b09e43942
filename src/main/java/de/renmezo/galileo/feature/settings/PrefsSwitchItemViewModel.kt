/*
 * A settings row whose switch state is a boolean kept in shared preferences. Tapping the row flips
 * that stored value instead of opening a link.
 */
package de.renmezo.galileo.feature.settings

import androidx.annotation.StringRes

import de.renmezo.galileo.R
import de.renmezo.galileo.core.app
import de.renmezo.galileo.core.mvvm.BaseViewModel
import de.renmezo.galileo.util.ObservableSharedPrefsBoolean
import de.renmezo.galileo.util.bindSharedPrefsBoolean
import de.renmezo.galileo.util.extensions.toggle

/**
 * The url is always null, so the base class's link handling is never used here.
 */
class PrefsSwitchItemViewModel(parent: BaseViewModel, @StringRes textRes: Int, preferenceKey: String, defaultValue: Boolean) : PrefsTextItemViewModel(parent, textRes, null) {
    override var layoutId = R.layout.item_prefs_switch

    override val bindVar = 1

    /**
     * Tied to preferenceKey in the application's shared preferences, with defaultValue given for
     * the key.
     */
    val isChecked: ObservableSharedPrefsBoolean = bindSharedPrefsBoolean(app(), preferenceKey, defaultValue)

    override fun onClick() {
        isChecked.toggle()
    }
}
