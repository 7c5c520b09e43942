package de.peltezo.owa.lib;

import android.content.Context;

import de.peltezo.owa.lib.service.OWAService;
import de.peltezo.owa.lib.service.OWAServiceImpl;
import de.peltezo.owa.lib.utils.OWALogger;
import de.spring.mobile.SpringMobile;
import de.spring.mobile.qsi.QSIClient;

/**
 * Static entry point holding at most one service. Every call logs and returns instead of throwing
 * when arguments are missing or calls come out of order.
 */
public class OWASurveySession {

    private static final String TAG = OWASurveySession.class.getCanonicalName();

    private static OWAService mService = null;

    private OWASurveySession() {
    }

    /**
     * Initialize the OWA session with your configuration.
     *
     * @param context Context to work with
     * @param qsi     The QSI with all your configuration data.
     * @param client  Spring Library Client for getting user informations.
     */
    public static void initSession(Context context, QSIClient qsi, SpringMobile client) {
        // Each missing argument returns before clearSession, so a failed init leaves any running
        // session untouched.
        if (context == null) {
            OWALogger.logDebugMessage(TAG, "Missing ApplicationContext.");
            return;
        }
        if (client == null) {
            OWALogger.logDebugMessage(TAG, "Missing Spring Library Client.");
            return;
        }
        if (qsi == null) {
            OWALogger.logDebugMessage(TAG, "Missing QSI.");
            return;
        }
        // The old service is cleared before the new one is created, so two services never exist at
        // once.
        clearSession();
        mService = new OWAServiceImpl(context, qsi, client);
        OWALogger.logDebugMessage(TAG, "Session initialized.");
    }

    /**
     * Method to start the session and checking if the user is invited for the survey.
     */
    public static void startSession() {
        if (mService == null) {
            OWALogger.logDebugMessage(TAG, "Initialize the session first.");
            return;
        }
        // startSession only triggers the invitation check. It needs a service, so after a
        // terminate or destroy it does nothing until initSession runs again.
        mService.checkUserInvitation();
        OWALogger.logDebugMessage(TAG, "Session started.");
    }

    /**
     * Method to terminate an existing session.
     */
    public static void terminateSession() {
        if (mService == null) {
            OWALogger.logDebugMessage(TAG, "Initialize the session first.");
            return;
        }
        OWALogger.logDebugMessage(TAG, "Terminating Session.");
        // clearSession already sets mService to null, so after terminating, a new initSession is
        // needed too.
        clearSession();
        OWALogger.logDebugMessage(TAG, "Session terminated.");
    }

    /**
     * Method to destroy an existing session. You MUST init a new session afterwards.
     */
    public static void destroySession() {
        if (mService == null) {
            OWALogger.logDebugMessage(TAG, "Session already destroyed.");
            return;
        }
        OWALogger.logDebugMessage(TAG, "Destroying Session.");
        clearSession();
        mService = null;
        OWALogger.logDebugMessage(TAG, "Session destroyed - Initialize a new session to get started again.");
    }

    /**
     * For debug purpose, you can print out all debug messages into logcat.
     *
     * @param enabled true for enabling the debugmode, false for disabling it.
     */
    public static void setDebuggingEnabled(boolean enabled) {
        OWALogger.mode = enabled ? DebugMode.ON : DebugMode.OFF;
    }

    /**
     * Does nothing when there is no service. Otherwise it clears the service and drops the
     * reference so it is never reused.
     */
    private static void clearSession() {
        if (mService != null) {
            mService.clear();
            mService = null;
        }
    }
}
