/*
 * Declares the consent API: three ways to start the consent dialog from an AppCompatActivity, each
 * reporting to an OnCMPResultListener, plus Context-based reads and deletions of the controller
 * id, settings id, vendors, consents and TCF data. The dialog calls take the page as bundleCMPPage
 * and a possibly null controllerId, and the last two also take a Step chosen from four fixed
 * objects. Step is Serializable, which Android requires of objects stored in an Intent or Bundle
 * as Serializable extras. The companion holds the extra keys and the result type codes.
 */
package de.renmezo.cmp.library

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import de.renmezo.cmp.library.model.CMPVendor
import de.renmezo.cmp.library.model.TCFModel
import de.renmezo.cmp.library.ui.OnCMPResultListener
import java.io.Serializable

interface ConsentManager {

    /**
     * The defaults are false, false and a zero timeout, so callers may pass only the first four
     * arguments.
     */
    fun startDialogIfNeeded(
        bundleCMPPage: String,
        controllerId: String?,
        activity: AppCompatActivity,
        onCmpResultListener: OnCMPResultListener,
        backdropHidden: Boolean = false,
        alwaysUpdateVendors: Boolean = false,
        withTimeout: Long = 0
    )

    fun startCMPDialog(
        bundleCMPPage: String,
        controllerId: String?,
        activity: AppCompatActivity,
        step: ConsentManager.Step,
        onCmpResultListener: OnCMPResultListener,
        backdropHidden: Boolean = false,
        withTimeout: Long = 0
    )

    /**
     * Unlike the other two start methods, this one takes no timeout.
     */
    fun startCMPDialogFullscreen(
        bundleCMPPage: String,
        controllerId: String?,
        activity: AppCompatActivity,
        step: ConsentManager.Step,
        onCmpResultListener: OnCMPResultListener,
        backdropHidden: Boolean = false
    )

    fun getControllerId(context: Context): String?

    fun deleteControllerId(context: Context)

    fun getSettingsId(context: Context): String?

    fun getAllVendors(context: Context): List<CMPVendor>

    fun getVendor(context: Context, id: String): CMPVendor?

    fun getVendorStatus(context: Context, id: String): Boolean

    fun getConsentStatus(context: Context, vendorId: String): Boolean

    fun getAllConsents(context: Context): Map<String, Boolean>

    fun deleteConsents(context: Context)

    fun getTCFModel(context: Context): TCFModel.InAppTCData?

    sealed class Step : Serializable {
        object StepNone : Step()
        object StepSplash : Step()
        object StepConfiguration : Step()
        object StepShowAuto : Step()
    }

    companion object {

        const val EXTRA_STEP = "extra_step"
        const val EXTRA_URL = "extra_url"
        const val EXTRA_ERROR = "extra_error"

        /**
         * The result types are distinct consecutive codes from 100 to 109.
         */
        const val RESULT_TYPE_USER_ACTION_REQUIRED = 100
        const val RESULT_TYPE_USER_ACTION_NOT_REQUIRED = 101
        const val RESULT_TYPE_CONSENT_SAVED_ALL = 102
        const val RESULT_TYPE_CONSENT_SAVED = 103
        const val RESULT_TYPE_CONSENT_OPEN_URL = 104
        const val RESULT_TYPE_CONSENT_FAILED = 105
        const val RESULT_TYPE_WRONG_URL_PROVIDED = 106
        const val RESULT_TYPE_DIALOG_CANCELED = 107
        const val RESULT_TYPE_CONSENT_STEP_SHOWN = 108
        const val RESULT_TYPE_INIT = 109
    }
}
