/*
 * Implements ConsentManager in two ways: it opens a CMPDialogFragment for the consent flow, and it
 * reads or clears JSON values cached under fixed keys in the store returned by Prefs.get. The
 * three dialog entry points differ only in the step, the fullscreen flag, the vendor update flag
 * and the timeout passed to newInstance. Each one attaches the caller's listener before calling
 * show. The readers decode with Gson and return null or an empty collection when a key is missing
 * or empty, or when its JSON fails to parse. The status and vendor lookups call getAllConsents or
 * getAllVendors, so every lookup re-reads and re-parses the stored string.
 */
package de.renmezo.cmp.library.functionality

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import de.renmezo.cmp.library.ConsentManager
import de.renmezo.cmp.library.model.CMPVendor
import de.renmezo.cmp.library.model.TCFModel
import de.renmezo.cmp.library.ui.CMPDialogFragment
import de.renmezo.cmp.library.ui.OnCMPResultListener
import java.lang.reflect.Type
import preferences.Prefs

class ConsentManagerImpl : ConsentManager {

    /**
     * Starts the CMP dialog with the automatic step.
     */
    override fun startDialogIfNeeded(
        bundleCMPPage: String,
        controllerId: String?,
        activity: AppCompatActivity,
        onCmpResultListener: OnCMPResultListener,
        backdropHidden: Boolean,
        alwaysUpdateVendors: Boolean,
        withTimeout: Long
    ) {
        val dialog: CMPDialogFragment
        // The step is fixed to StepShowAuto, and the fourth argument is false here, while
        // startCMPDialogFullscreen passes true. Only this entry point forwards
        // alwaysUpdateVendors; the other two pass false.
        dialog = CMPDialogFragment.newInstance(
            ConsentManager.Step.StepShowAuto,
            bundleCMPPage,
            controllerId,
            false,
            backdropHidden,
            alwaysUpdateVendors,
            withTimeout
        )
        dialog.onCMPResultListener = onCmpResultListener
        // The tag is the class's toString, such as "class
        // de.renmezo.cmp.library.ui.CMPDialogFragment", and the other two entry points use the
        // same tag.
        dialog.show(activity.supportFragmentManager, CMPDialogFragment::class.java.toString())

    }

    override fun startCMPDialog(
        bundleCMPPage: String,
        controllerId: String?,
        activity: AppCompatActivity,
        step: ConsentManager.Step,
        onCmpResultListener: OnCMPResultListener,
        backdropHidden: Boolean,
        withTimeout: Long
    ) {

        val dialog: CMPDialogFragment

        // The caller picks the step here, and the vendor update flag stays false.
        dialog =
            CMPDialogFragment.newInstance(
                step,
                bundleCMPPage,
                controllerId,
                false,
                backdropHidden,
                false,
                withTimeout
            )

        dialog.onCMPResultListener = onCmpResultListener
        dialog.show(activity.supportFragmentManager, CMPDialogFragment::class.java.toString())
    }

    override fun startCMPDialogFullscreen(
        bundleCMPPage: String,
        controllerId: String?,
        activity: AppCompatActivity,
        step: ConsentManager.Step,
        onCmpResultListener: OnCMPResultListener,
        backdropHidden: Boolean
    ) {
        val dialog: CMPDialogFragment
        // The fullscreen flag is true, and the timeout is fixed at 0, because this entry point
        // takes no withTimeout parameter.
        dialog =
            CMPDialogFragment.newInstance(
                step,
                bundleCMPPage,
                controllerId,
                true,
                backdropHidden,
                false,
                0
            )

        dialog.onCMPResultListener = onCmpResultListener
        dialog.show(activity.supportFragmentManager, CMPDialogFragment::class.java.toString())
    }

    /**
     * Returns the cached TCF data, if any.
     */
    override fun getTCFModel(context: Context): TCFModel.InAppTCData? {
        // Load TCF data from cache, if any
        return Prefs.get(context).getString("TCFModel", "")?.let { json ->
            if (json.isNotEmpty()) {
                try {
                    // The anonymous TypeToken subclass keeps the generic type at runtime so that
                    // Gson knows which class to build.
                    val type: Type = object : TypeToken<TCFModel.InAppTCData?>() {}.type
                    Gson().fromJson<TCFModel.InAppTCData>(json, type)
                } catch (throwable: Throwable) {
                    // Any failure while parsing, including text that is not JSON, gives the same
                    // null as an empty cache.
                    null
                }
            } else {
                null
            }
        }
    }

    /**
     * Returns the saved controllerId.
     */
    override fun getControllerId(context: Context): String? {
        // This returns the empty-string fallback given here when nothing was saved, and
        // deleteControllerId writes that same empty string.
        return Prefs.get(context).getString("PREF_CONTROLLER_ID", "")
    }

    override fun getSettingsId(context: Context): String? {
        return Prefs.get(context).getString("PREF_SETTINGS_ID", "")
    }

    override fun getAllConsents(context: Context): Map<String, Boolean> {
        // Load consents from cache, if any
        return Prefs.get(context).getString("CMP_CONSENT_MAP", "")?.let { json ->
            if (json.isNotEmpty()) {
                try {
                    // The type allows null keys and values because the JSON may contain them, and
                    // a JSON null literal makes fromJson return null, which falls back to an empty
                    // map.
                    val type = object : TypeToken<HashMap<String?, Boolean?>?>() {}.type
                    Gson().fromJson(json, type) ?: HashMap()
                } catch (throwable: Throwable) {
                    HashMap()
                }
            } else {
                HashMap()
            }
        } ?: HashMap()


    }
    /**
     * Clear current consent status.
     */
    override fun deleteConsents(context: Context) {
        with (Prefs.get(context).edit()) {
            // This writes an empty string instead of removing the key, and getAllConsents reads
            // that as no consents, so afterwards getConsentStatus returns true for every vendor.
            putString("CMP_CONSENT_MAP", "")
            apply()
        }
    }

    /**
     * Clear saved controllerId.
     */
    override fun deleteControllerId(context: Context) {
        with (Prefs.get(context).edit()) {
            putString("PREF_CONTROLLER_ID", "")
            apply()
        }
    }


    /**
     * Example: with a stored map {"v1": false}, "v1" gives false and "v2" gives true (absent keys
     * default to true). With an empty or unreadable map, every vendor gives true.
     */
    override fun getConsentStatus(context: Context, vendorId: String): Boolean {
        var result = true
        val allConsents = getAllConsents(context)
        if (allConsents.isEmpty()) { // default true
            result = true
        } else {
            // The containsKey check comes first because getValue throws for a key that is not in
            // the map.
            if (allConsents.containsKey(vendorId)) {
                // The stored value is returned as is.
                result = allConsents.getValue(vendorId)
            } else { // default true
                result = true
            }
        }
        return result
    }

    override fun getAllVendors(context: Context): List<CMPVendor> {
        return Prefs.get(context).getString("CMP_VENDORS_LIST", "")?.let { json ->
            if (json.isNotEmpty()) {
                try {
                    // The list type allows null elements, and a JSON null literal or a parse error
                    // gives an empty list.
                    val type = object : TypeToken<List<CMPVendor?>?>() {}.type
                    Gson().fromJson(json, type) ?: ArrayList()
                } catch (throwable: Throwable) {
                    ArrayList()
                }
            } else {
                ArrayList()
            }
        } ?: ArrayList()


    }
    /**
     * Use this function to retrieve a vendor by id.
     */
    override fun getVendor(context: Context, id: String): CMPVendor? {

        val vendorArray = getAllVendors(context)
        // This returns the first vendor whose id matches, so later duplicates are ignored, and it
        // returns null when the list is empty.
        return vendorArray.firstOrNull { it.id == id }
    }

    /**
     * A missing vendor gives true, a vendor with no consent object gives false, and otherwise the
     * result is consent.status. For example, {"id":"7"} gives false for "7" and true for "8".
     */
    override fun getVendorStatus(context: Context, id: String): Boolean {
        var result = true
        val vendorArray = getAllVendors(context)
        vendorArray.firstOrNull { it.id == id }?.let {
            val consent = it.consent
            result =
                if (consent == null) {
                    false
                } else {
                    consent.status
                }
        }
        return result
    }

}
