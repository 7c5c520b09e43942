package repository

import app.async3.RegionInfo
import kotlinx.coroutines.flow.StateFlow

/**
 * Country of the device, looked up from its network location.
 */
interface CountryRepository {
    /**
     * The last country looked up.
     */
    val countryState: StateFlow<RegionInfo>

    suspend fun getDeviceCountry(): RegionInfo
}
