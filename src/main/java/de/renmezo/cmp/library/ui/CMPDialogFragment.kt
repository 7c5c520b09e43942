/*
 * Drives the consent layer from its arguments to a reported result. onViewCreated wires the
 * buttons and then either ends at once, when the automatic step finds a stored choice for the same
 * controller id, or starts load. load fetches the settings, vendors and consents off the main
 * thread and fills privacyUrl, vendorResponse and consentResponse. showVendors builds the switches
 * from vendorResponse; save reads those switches, writes the choice back into both responses,
 * hands them to the view model, posts the choice and stores the answer in Prefs. Every path that
 * ends the layer reports a code and calls viewModel.dismissDialog.
 */
package de.renmezo.cmp.library.ui

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import de.cellular.galileo.R
import de.renmezo.cmp.library.ConsentLibrary
import de.renmezo.cmp.library.ConsentManager
import de.renmezo.cmp.library.ConsentViewModel
import de.renmezo.cmp.library.model.CMPConsentResponse
import de.renmezo.cmp.library.model.CMPVendorResponse
import de.renmezo.cmp.library.model.TCFModel
import java.io.FileNotFoundException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import preferences.Prefs
import timber.log.Timber

/**
 * The consent layer. It loads the settings, the vendor list and the consents stored for the
 * controller id from the CMP service, offers accept all, reject all or a choice per vendor, stores
 * the choice where ConsentManager and the trackers read it, saves it at the service and reports the
 * outcome to [onCMPResultListener].
 */
class CMPDialogFragment : DialogFragment() {

    /**
     * Set by the host after creation; while it is null, every report is dropped.
     */
    var onCMPResultListener: OnCMPResultListener? = null

    private val viewModel: ConsentViewModel by viewModels()
    private val gson = Gson()
    /**
     * Filled from the settings payload by load; a tap on the privacy link before that reports an
     * empty url.
     */
    private var privacyUrl = ""
    /**
     * Replaced by load; save changes the vendor and consent entries in place before serializing
     * them.
     */
    private var vendorResponse = CMPVendorResponse()
    private var consentResponse = CMPConsentResponse()
    /**
     * Maps vendor id to switch and is rebuilt by showVendors; it stays empty until the vendor
     * layer is shown, and save then falls back to each vendor's stored status.
     */
    private val switches = mutableMapOf<String, SwitchCompat>()

    /**
     * The page name, empty when the argument is missing; it is encoded into every request url.
     */
    private val page get() = requireArguments().getString(ARG_PAGE).orEmpty()

    /**
     * The controller id passed in, else the one stored by an earlier save.
     */
    private val controllerId
        get() = requireArguments().getString(ARG_CONTROLLER_ID).takeUnless { it.isNullOrEmpty() }
            ?: ConsentLibrary.provideConsentManager().getControllerId(requireContext()).orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_cmp, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Dismisses on each dismissedEvent; allowing state loss keeps a dismissal that comes after
        // the state is saved from throwing.
        viewModel.dismissedEvent.observe(viewLifecycleOwner) { dismissAllowingStateLoss() }
        view.child<View>(R.id.cmp_accept_all).setOnClickListener { save(true) }
        view.child<View>(R.id.cmp_reject_all).setOnClickListener { save(false) }
        // null tells save to take each vendor's switch.
        view.child<View>(R.id.cmp_save).setOnClickListener { save(null) }
        view.child<View>(R.id.cmp_settings).setOnClickListener { showVendors() }
        view.child<View>(R.id.cmp_privacy_link).setOnClickListener {
            report(ConsentManager.RESULT_TYPE_CONSENT_OPEN_URL, Intent().putExtra(ConsentManager.EXTRA_URL, privacyUrl))
        }
        val args = requireArguments()
        val manager = ConsentLibrary.provideConsentManager()
        // The automatic step shows nothing when a choice is stored for this controller id.
        if (args.getSerializable(ConsentManager.EXTRA_STEP) is ConsentManager.Step.StepShowAuto && !args.getBoolean(ARG_ALWAYS_UPDATE)
            && manager.getAllVendors(requireContext()).isNotEmpty() && controllerId == manager.getControllerId(requireContext()).orEmpty()
        ) {
            // For example, with StepShowAuto, id abc passed in and abc stored, vendors stored and
            // always-update off, nothing is loaded and the layer closes at once.
            report(ConsentManager.RESULT_TYPE_USER_ACTION_NOT_REQUIRED)
            viewModel.dismissDialog()
        } else {
            load()
        }
    }

    override fun onStart() {
        super.onStart()
        // Without a dialog there is no window to size.
        val window = dialog?.window ?: return
        if (requireArguments().getBoolean(ARG_FULLSCREEN)) window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        if (requireArguments().getBoolean(ARG_BACKDROP_HIDDEN)) window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // A cancel only reports its code; no choice is stored.
        report(ConsentManager.RESULT_TYPE_DIALOG_CANCELED)
    }

    private fun load() = lifecycleScope.launch {
        // Encoded once for all three query strings.
        val id = Uri.encode(controllerId)
        try {
            // Zero or a negative value means no limit; 5000 gives the whole three-request load
            // five seconds, after which it fails with CMP timeout.
            val timeout = requireArguments().getLong(ARG_TIMEOUT).takeIf { it > 0 } ?: Long.MAX_VALUE
            val payloads = withTimeoutOrNull(timeout) {
                // The requests run one after another, so payloads[0] is settings, [1] is vendors
                // and [2] is consents, as read below.
                withContext(Dispatchers.IO) { listOf("settings", "vendors", "consents").map { request("$it?controllerId=$id") } }
            } ?: return@launch fail(ConsentManager.RESULT_TYPE_CONSENT_FAILED, "CMP timeout")
            privacyUrl = viewModel.parseUrl(payloads[0])
            Prefs.get(requireContext()).edit().putString("PREF_SETTINGS_ID", viewModel.parseSettings(payloads[0]).data?.settingsId).apply()
            vendorResponse = gson.fromJson(payloads[1], CMPVendorResponse::class.java)
            consentResponse = gson.fromJson(payloads[2], CMPConsentResponse::class.java)
        } catch (e: CancellationException) {
            // Rethrown first because it is also an Exception and would otherwise be reported as a
            // failure when the lifecycle scope is cancelled.
            throw e
        } catch (e: FileNotFoundException) {
            // request turns a 404 into this exception, so an unknown page reports a wrong url
            // instead of a general failure.
            return@launch fail(ConsentManager.RESULT_TYPE_WRONG_URL_PROVIDED, "CMP page not found: $page")
        } catch (e: Exception) {
            // Network and JSON errors alike end in a consent failure, with the exception text in
            // EXTRA_ERROR.
            return@launch fail(ConsentManager.RESULT_TYPE_CONSENT_FAILED, e.toString())
        }
        // The view can be gone by the time the payloads arrive; then nothing is shown.
        val view = view ?: return@launch
        view.child<View>(R.id.cmp_progress).visibility = View.GONE
        view.child<View>(R.id.cmp_content).visibility = View.VISIBLE
        // The configuration step opens the vendor layer directly; other steps leave the first
        // layer up and tell the listener that the user must act.
        if (requireArguments().getSerializable(ConsentManager.EXTRA_STEP) is ConsentManager.Step.StepConfiguration) {
            showVendors()
        } else {
            report(ConsentManager.RESULT_TYPE_USER_ACTION_REQUIRED)
        }
    }

    /**
     * The second layer: one switch per vendor, set to the status stored for the controller id.
     */
    private fun showVendors() {
        val view = view ?: return
        val list = view.child<LinearLayout>(R.id.cmp_vendor_list)
        // Cleared first so that a second call does not add the switches twice.
        list.removeAllViews()
        switches.clear()
        vendorResponse.vendorsContainer?.data.orEmpty().forEach { vendor ->
            val id = vendor.id ?: return@forEach
            switches[id] = SwitchCompat(requireContext()).apply {
                text = vendor.name
                // A missing consent shows as off.
                isChecked = vendor.consent?.status == true
                list.addView(this)
            }
        }
        list.visibility = View.VISIBLE
        view.child<View>(R.id.cmp_settings).visibility = View.GONE
        view.child<View>(R.id.cmp_save).visibility = View.VISIBLE
        report(ConsentManager.RESULT_TYPE_CONSENT_STEP_SHOWN)
    }

    /**
     * Stores the choice: all (true), none (false) or the switches (null), then saves it at the
     * service, whose answer gives the controller id and the TCF data.
     */
    private fun save(all: Boolean?) {
        // Maps vendor id to the chosen status; with duplicate ids the last entry wins.
        val choice = vendorResponse.vendorsContainer?.data.orEmpty().mapNotNull { vendor ->
            val id = vendor.id ?: return@mapNotNull null
            // Example with all null: vendor v1 with a checked switch gives true, and vendor v2
            // with no switch and a stored status of true stays true.
            val status = all ?: switches[id]?.isChecked ?: (vendor.consent?.status == true)
            // Written back so that the vendor list serialized below carries the choice.
            vendor.consent?.status = status
            id to status
        }.toMap()
        // Each consent takes all, else the choice of the vendor whose id equals its consentId,
        // else false.
        consentResponse.consentContainer?.data.orEmpty().forEach { consent ->
            consent.consentStatus?.value = all ?: choice[consent.consentId] ?: false
        }
        // Read once before the coroutine, which later writes Prefs with it.
        val context = requireContext().applicationContext
        viewModel.setVendors(gson.toJson(vendorResponse))
        viewModel.setConsents(gson.toJson(consentResponse))
        // Accept all confirms the stored lists; reject all and the switch choice save them
        // instead.
        if (all == true) {
            viewModel.confirmVendors(context)
            viewModel.confirmConsents(context)
        } else {
            viewModel.saveVendors(context)
            viewModel.saveConsents(context)
        }
        // For example, controllerId abc with consents v1 true gives
        // {"controllerId":"abc","consents":{"v1":true}}.
        val body = gson.toJson(mapOf("controllerId" to controllerId, "consents" to choice))
        lifecycleScope.launch {
            try {
                val payload = withContext(Dispatchers.IO) { request("consents", body) }
                val tcData = gson.fromJson(payload, TCFModel::class.java).data
                // The controller id from the answer, the TCF data as JSON and its tcString are
                // written in one edit.
                Prefs.get(context).edit()
                    .putString("PREF_CONTROLLER_ID", viewModel.parseControllerId(payload))
                    .putString("TCFModel", gson.toJson(tcData))
                    .putString("IABTCF_TCString", tcData?.tcString)
                    .apply()
            } catch (e: CancellationException) {
                // A cancelled save ends without a report or a dismissal.
                throw e
            } catch (e: Exception) {
                // The choice stays stored on the device; the controller id is kept as it was.
                Timber.tag(TAG).e(e)
            }
            // Reported whether or not the POST succeeded.
            report(if (all == true) ConsentManager.RESULT_TYPE_CONSENT_SAVED_ALL else ConsentManager.RESULT_TYPE_CONSENT_SAVED)
            viewModel.dismissDialog()
        }
    }

    /**
     * Blocking: GET, or POST with a JSON body. An unknown page answers 404, which throws
     * FileNotFoundException.
     */
    private fun request(path: String, body: String? = null): String {
        // The path already carries its encoded query, so only the page is encoded here.
        val connection = URL(BASE_URL + Uri.encode(page) + "/" + path).openConnection() as HttpURLConnection
        try {
            if (body != null) {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                // Kotlin's toByteArray encodes the body as UTF-8.
                connection.outputStream.use { it.write(body.toByteArray()) }
            } else {
                // GET only: the argument is clamped to the Int range, so negatives become 0, which
                // HttpURLConnection treats as no timeout; 30000 gives 30 s each for connecting and
                // reading.
                val timeout = requireArguments().getLong(ARG_TIMEOUT).coerceIn(0L, Int.MAX_VALUE.toLong()).toInt()
                connection.connectTimeout = timeout
                connection.readTimeout = timeout
            }
            // Reading the input stream sends the request and throws on an error status such as
            // 404.
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            // Runs on success and on failure alike.
            connection.disconnect()
        }
    }

    /**
     * Logs the error, reports the code with the error in EXTRA_ERROR and closes the dialog.
     */
    private fun fail(resultCode: Int, error: String) {
        Timber.tag(TAG).e(error)
        report(resultCode, Intent().putExtra(ConsentManager.EXTRA_ERROR, error))
        viewModel.dismissDialog()
    }

    /**
     * Throws when the id is not in the view, instead of returning null.
     */
    private fun <T : View> View.child(id: Int): T = ViewCompat.requireViewById(this, id)

    private fun report(resultCode: Int, data: Intent? = null) {
        onCMPResultListener?.onResult(resultCode, data)
    }

    companion object {
        private const val TAG = "CMPDialogFragment"
        private const val BASE_URL = "https://consent-query.example/cmp/"
        private const val ARG_PAGE = "arg_page"
        private const val ARG_CONTROLLER_ID = "arg_controller_id"
        private const val ARG_FULLSCREEN = "arg_fullscreen"
        private const val ARG_BACKDROP_HIDDEN = "arg_backdrop_hidden"
        private const val ARG_ALWAYS_UPDATE = "arg_always_update_vendors"
        private const val ARG_TIMEOUT = "arg_timeout"

        /**
         * The values go into the arguments so that a recreated fragment reads the same ones; step
         * is read back with getSerializable.
         */
        fun newInstance(
            step: ConsentManager.Step,
            bundleCMPPage: String,
            controllerId: String?,
            fullscreen: Boolean,
            backdropHidden: Boolean,
            alwaysUpdateVendors: Boolean,
            withTimeout: Long
        ) = CMPDialogFragment().apply {
            arguments = bundleOf(
                ConsentManager.EXTRA_STEP to step,
                ARG_PAGE to bundleCMPPage,
                ARG_CONTROLLER_ID to controllerId,
                ARG_FULLSCREEN to fullscreen,
                ARG_BACKDROP_HIDDEN to backdropHidden,
                ARG_ALWAYS_UPDATE to alwaysUpdateVendors,
                ARG_TIMEOUT to withTimeout
            )
        }
    }
}
