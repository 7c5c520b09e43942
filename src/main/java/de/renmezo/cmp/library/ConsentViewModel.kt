/*
 * Keeps the consents and vendors parsed from JSON payloads with Gson and writes them to the
 * default shared preferences. Consents are stored as an id-to-boolean map under CMP_CONSENT_MAP,
 * and vendors as a JSON list under CMP_VENDORS_LIST. The set methods must run before the save or
 * confirm methods; until then the lists are empty, and an empty map or list is stored.
 * dismissDialog only flips dismissedEvent so that observers can react.
 */
package de.renmezo.cmp.library

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import de.renmezo.cmp.library.model.CMPConsent
import de.renmezo.cmp.library.model.CMPConsentControllerIdResponse
import de.renmezo.cmp.library.model.CMPConsentResponse
import de.renmezo.cmp.library.model.CMPConsentUrlResponse
import de.renmezo.cmp.library.model.CMPSettings
import de.renmezo.cmp.library.model.CMPVendor
import de.renmezo.cmp.library.model.CMPVendorResponse
import java.util.HashMap

class ConsentViewModel : ViewModel() {

    private val consents = mutableListOf<CMPConsent>()
    private val vendors = mutableListOf<CMPVendor>()
    val dismissedEvent = MutableLiveData<Boolean>()

    fun setConsents(payload: String) {
        // Existing consents are only replaced when the payload carries data
        Gson().fromJson(payload, CMPConsentResponse::class.java).consentContainer?.data?.let { data ->
            consents.run {
                clear()
                addAll(data)
            }
        }
    }

    fun setVendors(payload: String) {
        // Existing vendors are only replaced when the payload carries data
        Gson().fromJson(payload, CMPVendorResponse::class.java).vendorsContainer?.data?.let { data ->
            vendors.run {
                clear()
                addAll(data)
            }
        }
    }

    fun parseSettings(payload: String): CMPSettings = Gson().fromJson(payload, CMPSettings::class.java)

    /**
     * Yields an empty string, never null, when the response has no data or no received value.
     */
    fun parseControllerId(payload: String): String = Gson().fromJson(payload, CMPConsentControllerIdResponse::class.java).data?.received ?: ""

    fun parseUrl(payload: String): String = Gson().fromJson(payload, CMPConsentUrlResponse::class.java).consentContainer?.url ?: ""

    /**
     * Skips consents with a null or empty id. For example, a consent whose status value is true
     * maps to true and one with a null status maps to false, while with confirmAll every kept id
     * maps to true. A repeated id keeps the last value.
     */
    private fun getConsentMapOnSave(confirmAll: Boolean): HashMap<String, Boolean> =
        HashMap<String, Boolean>().apply {
            consents.forEach {
                val id = it.consentId
                if (!(id.isNullOrEmpty())) put(id, if (confirmAll) true else it.consentStatus?.value == true)
            }
        }

    fun saveConsents(context: Context) = saveConsent(context, getConsentMapOnSave(false))

    fun confirmConsents(context: Context) = saveConsent(context, getConsentMapOnSave(true))

    fun confirmVendors(context: Context) {
        vendors.forEach {
            // Vendors without a consent object are left unchanged and are still saved.
            if (it.consent != null) it.consent!!.status = true
        }
        saveVendorsToDevice(context)
    }

    fun saveVendors(context: Context) = saveVendorsToDevice(context)

    /**
     * Assigning a LiveData value must happen on the main thread.
     */
    fun dismissDialog() { dismissedEvent.value = true }

    private fun saveVendorsToDevice(context: Context) {
        val pref = PreferenceManager.getDefaultSharedPreferences(context)
        val jsonVendors: String = try {
            Gson().toJson(vendors) ?: ""
        } catch (t: Throwable) {
            ""
        }
        // commit writes synchronously on the calling thread. If serialization fails, an empty
        // string is stored instead of skipping the write.
        pref.edit().putString("CMP_VENDORS_LIST", jsonVendors).commit()
    }

    private fun saveConsent(context: Context, consentsMap: HashMap<String, Boolean>) {
        val pref = PreferenceManager.getDefaultSharedPreferences(context)
        val json: String = try {
            Gson().toJson(consentsMap) ?: ""
        } catch (t: Throwable) {
            ""
        }
        // apply, unlike the vendor save, writes to disk asynchronously.
        pref.edit().putString("CMP_CONSENT_MAP", json).apply()
    }
}
