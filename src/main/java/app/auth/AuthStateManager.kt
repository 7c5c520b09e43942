/*
 * Keeps the app's single AppAuth AuthState, cached in memory and saved as JSON in private
 * SharedPreferences. Callers get the cached instance, which is loaded from storage on first use.
 * Updates change that shared instance in place, write it back and then re-cache it. A lock
 * serializes preference reads and writes, and the AtomicReference makes threads that load at the
 * same time settle on one instance.
 */
package app.auth

import android.content.Context
import android.content.SharedPreferences
import app.core.AppContextHolder as AppContextHolder2
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.TokenResponse
import org.json.JSONException
import timber.log.Timber

object AuthStateManager {
    /**
     * Resolved when the object is first touched, so AppContextHolder2 must already hold a context
     * by then.
     */
    private val prefs: SharedPreferences? = AppContextHolder2.get().getSharedPreferences("AuthState", Context.MODE_PRIVATE)
    private val lock = ReentrantLock()
    private val currentState = AtomicReference<AuthState?>()

    private fun loadState(): AuthState {
        lock.withLock {
            // No stored string gives a fresh empty AuthState. Unparsable JSON is logged and also
            // falls back to an empty state.
            val currentState = prefs?.getString("state22", null) ?: return AuthState()
            return try {
                AuthState.jsonDeserialize(currentState)
            } catch (ex: JSONException) {
                Timber.e(ex)
                AuthState()
            }
        }
    }

    private fun saveState(state: AuthState?) {
        lock.withLock {
            try {
                val mPrefs = prefs ?: throw IllegalStateException("mPrefs cannot be null")
                if (state == null) {
                    // commit writes synchronously. Removing the key for a null state makes the
                    // next load start empty.
                    mPrefs.edit()?.remove("state22")?.commit()
                } else {
                    mPrefs.edit()?.putString("state22", state.jsonSerializeString())?.commit()
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    fun getCurrentState(): AuthState {
        var state = this.currentState.get()
        if (state != null) {
            return state
        }

        state = loadState()

        // If another thread cached a state first, its instance wins and this freshly loaded one is
        // dropped.
        if (!this.currentState.compareAndSet(null, state)) {
            state = this.currentState.get()!!
        }
        return state
    }

    fun setCurrentState(state: AuthState?): AuthState? {
        saveState(state)
        this.currentState.set(state)
        return state
    }

    fun updateAuthorization(
        response: AuthorizationResponse?,
        authorizationException: AuthorizationException?
    ): AuthState? {
        val currentState: AuthState = getCurrentState()
        // Mutates the cached instance directly, so other holders of it see the change before it is
        // saved.
        currentState.update(response, authorizationException)
        return setCurrentState(currentState)
    }

    fun updateToken(
        tokenResponse: TokenResponse?,
        authorizationException: AuthorizationException?
    ): AuthState? {
        val currentState: AuthState = getCurrentState()
        currentState.update(tokenResponse, authorizationException)
        return setCurrentState(currentState)
    }


}
