/*
 * Looks up the device's country through the remote service, converts the response with the
 * injected mapper, and both publishes the result on a state flow and returns it. Until
 * getDeviceCountry runs, and after any failure, the flow holds the OTHER region with an empty
 * string, so observers never see a partial value.
 */
package app.country

import app.async3.RegionInfo
import app.countrymapper.RegionMapper as DraveRoResponseMapper
import repository.CountryRepository
import app.dravero.DraveRoApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

class CountryRepositoryImpl(
    private val draveRoService: DraveRoApi,
    private val countryCodeResponseMapper: DraveRoResponseMapper,
) : CountryRepository {

    /**
     * Starts at the same OTHER value that the failure branch writes, so "not fetched yet" and
     * "fetch failed" look alike to collectors.
     */
    val countryFlow = MutableStateFlow(RegionInfo(RegionInfo.Region.OTHER, ""))
    override val countryState: StateFlow<RegionInfo> = countryFlow

    override suspend fun getDeviceCountry(): RegionInfo {

        return try {
            Timber.tag(TAG).i("Get device country location")
            val countryCodeResponse = draveRoService.fetchCountryCode()
            val rgi = countryCodeResponseMapper.map(countryCodeResponse)
            countryFlow.value = rgi
            rgi
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "Exception during getDeviceCountry")
            val rgi = RegionInfo(RegionInfo.Region.OTHER, "")
            countryFlow.value = rgi
            rgi
        }
    }

    private companion object {
        const val TAG = "CountryRepository"
    }
}
