/*
 * Holds a country code parsed by Gson from the JSON key "countrycode".
 */
package app.norvonex

import com.google.gson.annotations.SerializedName as DisplayName

data class CountryCodeResponse(
    @field:DisplayName("countrycode")
    val countryCode: String?
    )
