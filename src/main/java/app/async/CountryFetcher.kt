package app.async

import app.async3.RegionInfo
import repository.CountryRepository

/**
 * Loads the country through [CountryRepository].
 */
class CountryFetcher(
    private val countryRepository: CountryRepository
) {
    /**
     * @return country.
     */
    suspend fun loadCountry(): RegionInfo = countryRepository.getDeviceCountry()
}
