/*
 * Settings row bound to a stored boolean: the preference is created from the app context with the
 * given key and default, and each tap toggles it through ObservableUtils.
 */
package settings

import androidx.annotation.StringRes
import app.consent.CmpScreenViewModel
import app.content.ObservableUtils
import app.core.AppContextHolder as AppContextHolder2
import de.cellular.galileo.R
import de.renmezo.galileo.util.BooleanPreference
import de.renmezo.galileo.util.createPreferenceDelegate

internal class SwitchItem(
    parent: CmpScreenViewModel,
    @StringRes textRes: Int,
    private val preferenceKey: String,
    defaultValue: Boolean,
    showAlways: Boolean = false
) : TextItem(parent, textRes, null, showAlways) {
    override val layoutId = R.layout.item_settings_switch
    override val bindVar = 1
    private val preference: BooleanPreference =
        createPreferenceDelegate(AppContextHolder2.get(), preferenceKey, defaultValue)
    fun getPreference() = preference

    /**
     * Replaces TextItem's web navigation, so a tap only flips the stored value.
     */
    override fun onClick() = ObservableUtils.toggle(preference)
}
