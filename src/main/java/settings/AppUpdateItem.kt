/*
 * Settings row for an available app update: it uses its own layout, always draws its divider, and
 * on tap sends OpenSettingsEvent through the parent view model.
 */
package settings

import app.core.OpenSettingsEvent
import de.cellular.galileo.R
import de.renmezo.galileo.util.LazyProviders

internal class AppUpdateItem(parent: SettingsViewModel) : TextItem(
    parent,
    LazyProviders.strings().getString(R.string.settings_application_update_available),
    showAlways = true
) {
    override val layoutId: Int
        get() = R.layout.item_settings_application_update

    override fun onClick() = getParent().sendEvent(OpenSettingsEvent)
}
