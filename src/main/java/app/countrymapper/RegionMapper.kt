/*
 * Turns a country-code response into region info: the code, compared case-insensitively, picks
 * Germany, Austria, Switzerland or other, and a null code becomes empty text.
 */
package app.countrymapper

import app.async3.RegionInfo
import app.norvonex.CountryCodeResponse
import java.util.Locale

class RegionMapper {
    fun map(input: CountryCodeResponse) = RegionInfo(input.countryCode.toRegionCode(), input.countryCode ?: "")

    private fun String?.toRegionCode() = when (this?.lowercase(Locale.ROOT)) {
        "de" -> RegionInfo.Region.GERMANY
        "at" -> RegionInfo.Region.AUSTRIA
        "ch" -> RegionInfo.Region.SWITZERLAND
        else -> RegionInfo.Region.OTHER
    }

    companion object
}
