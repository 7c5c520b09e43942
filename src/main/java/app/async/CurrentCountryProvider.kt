package app.async

import app.async3.RegionInfo
import repository.CountryRepository

/**
 * Provides the country currently held by [CountryRepository].
 */
class CurrentCountryProvider(private val countryRepository: CountryRepository) {

    /**
     * Returns the flow's current value at the moment of reading, without suspending.
     */
    val country: RegionInfo
        get() = countryRepository.countryState.value
}
