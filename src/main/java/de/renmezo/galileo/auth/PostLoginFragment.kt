/*
 * Drives the post-login screen: it shows the user's email and nickname from the view model, starts
 * an AppAuth authorization request in a Custom Tab, logs the user out and opens the consent
 * dialog. Requests from the view model arrive as FragmentEvents in onEvent, which hands them to
 * the private helpers. One AuthorizationService is created in onViewCreated and shared by the view
 * model call, the button handler and AuthorizeEvent. It is disposed in onDestroy unless the
 * activity is changing configuration. The authorization request uses whatever configuration
 * authStateRef holds at the moment it is built.
 */
package de.renmezo.galileo.auth

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ui.binding.AbstractScreenBinding
import app.auth.AuthConfig
import app.auth.AuthStateManager
import app.content.ActivityUtils
import controller.GetControllerIdUseCase
import de.cellular.galileo.R
import de.renmezo.cmp.library.ConsentLibrary
import de.renmezo.core.common.presentation.eventLogLifecycleDelegate
import de.renmezo.galileo.core.mvvm.BaseActivity
import de.renmezo.galileo.core.mvvm.BaseFragment
import de.renmezo.galileo.tracker.TrackingScreen
import live.events.FragmentEvent
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues
import org.koin.android.ext.android.inject
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class PostLoginFragment : BaseFragment<AbstractScreenBinding, LoginViewModel>() {

    /**
     * The view model gets this same AtomicReference instance, so a configuration placed in it on
     * either side is the one startAuthorization later reads with get().
     */
    override val viewModelFactory = { LoginViewModel(authStateRef) }
    /**
     * Stays null until onViewCreated runs with an attached activity, so the non-null assertions on
     * it depend on that having happened first.
     */
    private var authService: AuthorizationService? = null

    val authStateRef: AtomicReference<AuthorizationServiceConfiguration> = AtomicReference()

    object AuthorizeEvent : FragmentEvent()

    class LogoutEvent(val logoutRequest: LogoutManager) : FragmentEvent()

    object CloseEvent : FragmentEvent()

    object ShowConsentEvent : FragmentEvent()

    /**
     * Phones are fixed to portrait, while tablets use the orientation ActivityUtils reports for
     * this fragment.
     */
    override val orientation: BaseFragment.Orientation
        get() = if (ActivityUtils.isTablet()) ActivityUtils.getOrientation(this) else BaseFragment.Orientation.PORTRAIT

    override val bindVar = 1

    override val layoutId = R.layout.fragment_post_login

    private val eventLogLifecycleObserver by eventLogLifecycleDelegate("PostLoginFragment")

    /**
     * Runs on an IO coroutine: it clears the stored AuthState and refreshes the session first,
     * then asks the logout manager to end the session, and finishes the activity only if that call
     * returns normally.
     */
    private fun performLogout(logoutManager: LogoutManager) {
        CoroutineScope(Dispatchers.IO).launch {
            // If the fragment is detached by the time the coroutine runs, nothing happens, and the
            // stored state is not cleared either.
            activity?.let { activity ->
                AuthStateManager.setCurrentState(AuthState())
                viewModel.refreshSession()
                try {
                    // A null AuthConfig.clientId makes return@let leave the block before logout
                    // and finish, but the local state above has already been reset.
                    logoutManager.logout(
                        AuthConfig.clientId ?: return@let,
                        AuthConfig.postLogoutRedirectUri,
                        PendingIntent.getActivity(
                            activity,
                            0,
                            Intent(activity, PostLoginActivity::class.java),
                            0
                        )
                    )
                    activity.finish()
                } catch (exception: Exception) {
                    // A failed logout is only logged and the activity stays open.
                    Timber.e(exception)
                }
            }
        }
    }
    /**
     * The consent IDs are read on the calling thread, while the request is built and launched on
     * an IO coroutine.
     */
    private fun startAuthorization(activity: Activity, authService: AuthorizationService) {
        val consentManager = ConsentLibrary.provideConsentManager()
        var settingsId: String? = null
        var controllerId: String? = null
        // When the fragment is detached both IDs stay null and are left out of the additional
        // parameters.
        context?.let { context ->
            settingsId = consentManager.getSettingsId(context)
            controllerId = consentManager.getControllerId(context)
        }

        // Only non-null IDs become parameters; for example, settingsId "a" with a null
        // controllerId gives a map holding only cmpUcInstance to "a".
        val additionalParams = mutableMapOf<String, String?>().apply {
            settingsId?.let { put("cmpUcInstance", it) }
            controllerId?.let { put("cmpUcId", it) }
        }
        CoroutineScope(Dispatchers.IO).launch {
            // An empty string stands in for the client ID when AuthConfig has none.
            val authorizationRequest: AuthorizationRequest = AuthorizationRequest.Builder(
                authStateRef.get(),
                AuthConfig.clientId ?: "",
                ResponseTypeValues.CODE,
                Uri.parse(AuthConfig.redirectUri)
            )
                .setAdditionalParameters(additionalParams)
                .setScope(AuthConfig.scope)
                .setPrompt(AuthConfig.prompt)
                .build()

            // The success and failure intents are equal, so the request codes 0 and 1 below keep
            // them as two separate PendingIntents.
            val successIntent = Intent(activity, PostLoginActivity::class.java)
            val failureIntent = Intent(activity, PostLoginActivity::class.java)
            // If no Custom Tabs builder is returned, no request is made, yet the activity below is
            // still finished.
            val openIdMetaConfig = authService.createCustomTabsIntentBuilder(authorizationRequest.toUri())
            val authRequest2 = openIdMetaConfig?.build()

            authRequest2?.let {
                authService.performAuthorizationRequest(
                    authorizationRequest,
                    PendingIntent.getActivity(activity, 0, successIntent, 0),
                    PendingIntent.getActivity(activity, 1, failureIntent, 0),
                    authRequest2
                )
            }
            activity.finish()
        }
    }

    fun finishActivity() {
        activity?.finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to the view lifecycle, so updates stop when the view is destroyed; a null user
        // leaves both texts unchanged.
        viewModel.getUserInfo().observe(viewLifecycleOwner) { user ->
            user?.let {
                binding?.titleText?.text = it.email
                binding?.captionText?.text = it.nickname
            }
        }
        binding?.subtitleText?.setOnClickListener {
            viewModel.logout()
        }
        activity?.let { activity ->
            authService = authService ?: AuthorizationService(activity)

            viewModel.startAuthorization(activity.intent, authService!!)
            binding?.submitButton?.setOnClickListener {
                viewModel.trackAuthenticationLinkout()
                startAuthorization(activity, authService!!)
            }
        }
    }

    override fun onDestroy() {
        // On a configuration change the view model keeps the service it was handed.
        if (activity?.isChangingConfigurations != true) authService?.dispose()
        super.onDestroy()
    }

    /**
     * Returns true for the four events handled here and leaves every other event to the base
     * class.
     */
    override fun onEvent(event: FragmentEvent): Boolean {
        return when (event) {
            is LogoutEvent -> {
                performLogout(event.logoutRequest)
                true
            }
            is CloseEvent -> {
                finishActivity()
                true
            }
            is AuthorizeEvent -> {
                activity?.let { activity ->
                    startAuthorization(activity, authService!!)
                }
                true
            }
            is ShowConsentEvent -> {
                // When the host is not a BaseActivity, no dialog is shown, but the event still
                // counts as handled.
                val baseActivity = activity as? BaseActivity<*, *>
                baseActivity?.let {
                    // lifecycleScope cancels this work when the fragment is destroyed; the
                    // controller ID comes from the injected use case, not from the consent manager
                    // as in startAuthorization.
                    lifecycleScope.launch {
                        val consentManager = ConsentLibrary.provideConsentManager()
                        val controllerId = repository.getControllerId()
                        consentManager.startDialogIfNeeded(
                            "galileo",
                            controllerId,
                            baseActivity,
                            viewModel.beginConsent(TrackingScreen.PROFILE),
                            false,
                            false,
                            15_000L
                        )
                    }
                }
                true
            }
            else -> super.onEvent(event)
        }
    }

    /**
     * Koin resolves this lazily on first access, which happens only on ShowConsentEvent.
     */
    private val repository: GetControllerIdUseCase by inject()

    companion object
}
