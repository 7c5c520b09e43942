/*
 * Runs an OpenID Connect login with AppAuth and exposes the outcome to a profile screen through
 * observable flags and a LiveData user. startAuthorization loads the auth properties on an IO
 * coroutine, fetches the issuer's discovery document and stores it in the shared configuration
 * reference, then startAuthFlow chooses one of three paths: fetch user info directly, refresh the
 * token, or read an authorization response from the intent and exchange its code. Every token
 * result goes into AuthStateManager before user info is requested, and handleUserInfo syncs the
 * controller id, loads the user and may navigate to the consent screen. The AuthorizationService
 * is held from the first startAuthFlow until onCleanup disposes it.
 */
package de.renmezo.galileo.auth

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsEventLogger
import app.auth.AuthConfig
import app.auth.AuthStateManager
import app.core.AppContextHolder
import de.renmezo.cmp.library.ConsentLibrary
import de.renmezo.galileo.MainActivity
import de.renmezo.galileo.tracker.TrackingConsent
import de.renmezo.galileo.tracker.TrackingScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ClientAuthentication
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import org.json.JSONException
import org.json.JSONObject
import org.koin.core.component.inject
import app.challenge.User
import timber.log.Timber
import analytics2.AnalyticsEvent
import user.control.FetchAndSetControllerIdUseCase
import user.control.GetUserUseCase
import user.control.SyncControllerIdUseCase
import app.consent.CmpScreenViewModel
import java.util.concurrent.atomic.AtomicReference

/**
 * The configuration reference is written here after discovery succeeds, so anyone else holding the
 * same reference sees the fetched endpoints.
 */
class LoginViewModel(val configuration: AtomicReference<AuthorizationServiceConfiguration>) : CmpScreenViewModel() {

    val loggedIn = ObservableBoolean()
    val loading = ObservableBoolean(true)
    /**
     * Set to true on every failure path; ObservableBoolean notifies only when the value changes,
     * so the impression event registered in onInit fires once per false-to-true change.
     */
    private val error = ObservableBoolean(false)

    init {
        // Value unused; only the property access is kept
        TrackingScreen.PROFILE.label
    }

    private val userInfoLiveData = MutableLiveData<User>()

    private val userInfoRepo: GetUserUseCase by inject()
    private val sessionRepo: SyncControllerIdUseCase by inject()
    private val consentSettings: FetchAndSetControllerIdUseCase by inject()
    private val tracker: AnalyticsEventLogger by inject()

    /**
     * Null until startAuthFlow runs and again after onCleanup; all token, user-info and logout
     * calls go through ?. and silently do nothing while it is null.
     */
    private var authService: AuthorizationService? = null

    /**
     * Read from the Bundle in onInit and checked after discovery, where true additionally triggers
     * the authorize navigation.
     */
    private var initWithLogin = false

    /**
     * Both modes take the same user-info path; only UserInfoAfterLoginRegister also logs the
     * authentication success event.
     */
    enum class UserInfoMode {
        UserInfo, UserInfoAfterLoginRegister
    }

    fun getUserInfo(): LiveData<User> {
        return userInfoLiveData
    }

    fun openProfileScreen() {
        MainActivity.launch("Profile")
    }

    fun trackAuthenticationLinkout(){
        tracker.logEvent(AnalyticsEvent.RegwallOpen, "Einstellungen", "Profile")
        tracker.logEvent(AnalyticsEvent.SevenPassAuthenticationLinkout, "Profile")
    }

    override fun onCmpResult(requestCode: Int, data: Intent?) {
        super.onCmpResult(requestCode, data)
        // Only the result for request code 101 resets tracking consent; other codes get just the
        // base handling.
        if (requestCode == 101) {
            // Re-initialize tracking consent for this result
            TrackingConsent.reinitialize()
        }
    }

    /**
     * Performs a token request at the token endpoint.
     */
    private fun performTokenRequest(request: TokenRequest, callback: AuthorizationService.TokenResponseCallback) {
        val clientAuth: ClientAuthentication
        try {
            clientAuth = AuthStateManager.getCurrentState().clientAuthentication
        } catch (ex: ClientAuthentication.UnsupportedAuthenticationMethod) {
            Timber.e(ex)
            return
        }
        authService?.performTokenRequest(request, clientAuth, callback)
    }

    fun refreshSession() {
        viewModelScope.launch {
            sessionRepo.syncControllerId()
        }
    }

    /**
     * Nulling the field after dispose lets a later startAuthFlow accept a new service instead of
     * returning early.
     */
    override fun onCleanup() {
        authService?.dispose()
        authService = null
    }

    /**
     * The callback is attached here, so the impression event is logged only for errors raised
     * after onInit.
     */
    override fun onInit(arg: Any?) {
        error.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if(error.get()){
                    tracker.logEvent( AnalyticsEvent.RegwallImpression ,"Einstellungen", "Profile")
                }
            }

        })
        if (arg is Bundle) {
            arg.getString("LOGIN_INIT_FROM_SCREEN", "")?.let {
            }
            initWithLogin = arg.getBoolean("INIT_WITH_LOGIN", false)
        } else {
            initWithLogin = false
        }
    }

    fun openPostLoginScreen() {
        navigate(PostLoginFragment.CloseEvent)
    }

    /**
     * Requests a new access token with the refresh token of the current state.
     */
    private fun performTokenRefresh(intent: Intent) {
        val tokenRefreshRequest = AuthStateManager.getCurrentState().createTokenRefreshRequest()
        this.performTokenRequest(tokenRefreshRequest) { response, ex -> onTokenRefreshed(intent, response, ex) }
    }

    private fun performTokenExchange(response: AuthorizationResponse) {
        val request = response.createTokenExchangeRequest()
        this.performTokenRequest(request) { tokenResponse, ex -> this.onAuthorizationCodeExchanged(tokenResponse, ex) }
    }

    /**
     * The fetch runs in a fresh IO scope that is not tied to viewModelScope, and handleUserInfo
     * receives its result.
     */
    private fun fetchUserInfo(userInfoMode: UserInfoMode = UserInfoMode.UserInfo) {
        authService?.let {
            CoroutineScope(Dispatchers.IO).launch {
                UserInfoClient(AuthStateManager.getCurrentState(), it).fetchUserInfoFromDiscovery { json, e ->
                    handleUserInfo(userInfoMode, json, e)
                }
            }

        }
    }

    /**
     * Token state is updated first in both cases; on failure the intent is read in case it carries
     * a new authorization response, otherwise the refreshed token is used to load user info.
     */
    private fun onTokenRefreshed(intent: Intent, response: TokenResponse?, ex: AuthorizationException?) {
        AuthStateManager.updateToken(response, ex)
        if (ex != null) {
            this.handleAuthorizationResponse(intent)
            return
        }
        this.fetchUserInfo()
    }

    private fun onAuthorizationCodeExchanged(response: TokenResponse?, ex: AuthorizationException?) {
        AuthStateManager.updateToken(response, ex)
        // Success is judged by the updated state's isAuthorized rather than by ex alone.
        if (!AuthStateManager.getCurrentState().isAuthorized) {
            error.set(true)
            Timber.e(IllegalStateException("Authorization Code exchange failed: " + (if (ex != null) ex.errorDescription else "")))
        } else {
            this.fetchUserInfo(UserInfoMode.UserInfoAfterLoginRegister)
        }
    }

    /**
     * Reads authorization state from the intent, if any.
     */
    private fun handleAuthorizationResponse(intent: Intent) {
        val response = AuthorizationResponse.fromIntent(intent)
        val ex = AuthorizationException.fromIntent(intent)
        // State is updated only when the intent carries a response or an error; an intent with
        // neither leaves it untouched and ends in the error branch.
        if (response != null || ex != null) {
            AuthStateManager.updateAuthorization(response, ex)
        }
        if (response?.authorizationCode != null) {
            // authorization code exchange is required
            AuthStateManager.updateAuthorization(response, ex)
            this.performTokenExchange(response)
        } else if (ex != null) {
            error.set(true)
            Timber.e(ex)
        } else {
            error.set(true)
            Timber.e(IllegalStateException("No authorization state retained - reauthorization required"))
        }
        // Loading is cleared as soon as the intent has been read, even while a code exchange is
        // still pending.
        loading.set(false)
    }

    private fun startAuthFlow(intent: Intent, service: AuthorizationService) {
        // A second call while a service is held returns at once; the service passed in that call
        // is neither stored nor disposed.
        if (authService != null) return
        authService = service
        val isAuthorized: Boolean = AuthStateManager.getCurrentState().isAuthorized
        val isTokenRefreshRequired: Boolean = AuthStateManager.getCurrentState().needsTokenRefresh
        // Example: an authorized state that needs a refresh and has a refresh token takes the
        // refresh branch; the same state without a refresh token, or any unauthorized state, falls
        // through to reading the intent.
        if (isAuthorized && !isTokenRefreshRequired) {
            fetchUserInfo()
        } else if (isAuthorized && AuthStateManager.getCurrentState().refreshToken != null) {
            this.performTokenRefresh(intent)
        } else {
            this.handleAuthorizationResponse(intent)
        }
    }

    private fun handleUserInfo(userInfoMode: UserInfoMode, jsonObject: JSONObject?, ex: Exception?) {
        if (ex != null) {
            // A user-info failure leaves loggedIn unchanged.
            error.set(true)
            // Loading ends here too, so the login button shows again.
            loading.set(false)
            Timber.e(ex)
        } else {
            try {
                when (userInfoMode) {
                    UserInfoMode.UserInfo, UserInfoMode.UserInfoAfterLoginRegister -> {
                        // A null JSON with no exception publishes nothing and leaves loading as it
                        // was.
                        jsonObject?.let {
                            viewModelScope.launch {
                                // The controller id from the user-info JSON is set before
                                // fetchUser, so the user is loaded after that update.
                                consentSettings.fetchAndSetControllerId(it.toString())
                                val user = userInfoRepo.fetchUser()
                                loggedIn.set(true)
                                loading.set(false)
                                userInfoLiveData.value = user
                                val consentManager = ConsentLibrary.provideConsentManager()
                                // The user's cmpUc map is keyed by the consent manager's settings
                                // id; a missing user or entry falls back to an empty string, which
                                // is then compared like any other id.
                                val userControllerId = user?.cmpUc?.get(consentManager.getSettingsId(AppContextHolder.context)) ?: ""
                                val currentUserControllerId = consentManager.getControllerId(AppContextHolder.context)
                                // Show the consent screen when the user's controller id differs from the current one
                                if (userControllerId != currentUserControllerId) {
                                    navigate(PostLoginFragment.ShowConsentEvent)
                                }
                            }
                        }
                        // This event is logged as soon as the coroutine is launched, before the
                        // user has been fetched.
                        if (userInfoMode == UserInfoMode.UserInfoAfterLoginRegister) {
                            tracker.logEvent(AnalyticsEvent.SevenPassAuthenticationSuccess)
                        }
                    }
                }
            } catch (jsonException: JSONException) {
                error.set(true)
                Timber.e(jsonException)
            }
        }
    }

    fun logout() {
        tracker.logEvent(AnalyticsEvent.SevenPassLogout, "Profile")
        // loggedIn is cleared even when no service is held, in which case no logout navigation
        // follows.
        loggedIn.set(false)
        authService?.let {
            navigate(PostLoginFragment.LogoutEvent(LogoutManager(AuthStateManager.getCurrentState(), it)))
        }
    }

    fun startAuthorization(intent: Intent, service: AuthorizationService) {
        CoroutineScope(Dispatchers.IO).launch {
            // Properties are loaded before the issuer is read, since AuthConfig.issuer is used
            // right after.
            AuthConfig.loadProperties(AppContextHolder.context)
            AuthorizationServiceConfiguration.fetchFromIssuer(Uri.parse(AuthConfig.issuer)) { serviceConfiguration, ex ->
                when {
                    // A discovery failure is only logged; loading stays true and no flow starts.
                    ex != null -> Timber.e(ex)
                    else -> {
                        // The configuration is stored before startAuthFlow so the token requests
                        // it triggers can use the fetched endpoints.
                        configuration.set(serviceConfiguration)
                        startAuthFlow(intent, service)
                        if (initWithLogin) {
                            navigate(PostLoginFragment.AuthorizeEvent)
                        }
                    }
                }
            }
        }
    }
}
