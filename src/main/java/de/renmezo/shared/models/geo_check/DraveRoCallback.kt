package de.renmezo.shared.models.geo_check

import de.renmezo.shared.models.Country

/**
 * Receives the outcome of DraveRo.check, on a background thread.
 */
interface DraveRoCallback {
    /**
     * @param country
     * current country where draveRo was done or null if draveRo wasn't successful
     */
    fun callback(country: Country?)
}
