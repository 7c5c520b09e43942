package app.async2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.net.UnknownHostException;

import connector.SurveyConnector;
import event.EventType;
import model.MeasurePoint;
import model.SurveyConfig;
import ui.DialogFactory;
import util.Logger;
import util.Preferences;
import util.SurveyApi;

/**
 * This task fetches the survey config from the server. Unless the user is
 * blocked, it loads a dialog and displays it to the user.
 */
public class SurveyFetchTask extends AsyncTask<Void, Void, SurveyConfig> {

    private static final String logTag = SurveyFetchTask.class.getCanonicalName();
    /**
     * Static, so it is shared by every instance. A task that finds it set returns null without
     * fetching.
     */
    private static boolean inProgress = false;
    private SurveyConnector client;
    private WeakReference<Context> contextRef;

    /**
     * Constructor of Survey Fetch task
     * @param context Context, stored in a weak reference
     * @param client Used for making calls against the server
     */
    public SurveyFetchTask(Context context, SurveyConnector client) {
        this.contextRef = new WeakReference<>(context);
        this.client = client;
    }

    /**
     * How to launch a dialog fragment typically depends on Android version
     * @param dialogFragment the dialog to launch
     * @param activity the activity from which to launch the dialog fragment
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showDialog(DialogFragment dialogFragment, Activity activity) {
        FragmentManager fm = activity.getFragmentManager();
        if(fm != null) {
            FragmentTransaction ft = fm.beginTransaction();
            // An earlier dialog under the same tag is dismissed first, so only one survey dialog
            // is stacked. The back stack entry lets Back remove it.
            Fragment prev = fm.findFragmentByTag("_ir_dialog_");
            if (prev != null && prev instanceof DialogFragment) {
                ((DialogFragment)prev).dismiss();
            }
            ft.addToBackStack(null);
            dialogFragment.show(ft, "_ir_dialog_");
        }
    }

    @Override
    protected SurveyConfig doInBackground(Void... params) {
        try {
            // Make sure not to fetch surveys twice and that there is
            // a valid context provided.
            final Context context = contextRef.get();
            // A collected context means there is nowhere to store preferences or show a dialog.
            if (inProgress || context == null) {
                return null;
            }
            inProgress = true;

            String surveyXml = client.fetchSurvey();
            Logger.debug(logTag, "Response: " + surveyXml);
            SurveyConfig sc = null;
            try {
                // A response that cannot be parsed sets is_blocked, which the check below turns
                // into a null result.
                sc = SurveyApi.parseSurveyConfig(context, surveyXml);
            } catch (Exception e) {
                Logger.error(logTag, e.getMessage());

                // The response could not be used: mark the user as blocked.
                Preferences.putBoolean(context, "is_blocked", true);
            }

            inProgress = false;

            // is_blocked suppresses only this one result. It is cleared at once, so the next fetch
            // tries again.
            if (Preferences.getBoolean(context, "is_blocked")) {
                Logger.debug(logTag, "User is locked or not in the sample.");
                // Reset blocking options
                Preferences.putBoolean(context, "is_blocked", false);
                return null;
            } else {
                return sc;
            }
        } catch (UnknownHostException e) {
            Logger.debug(logTag, "Resolving host failed. You don't seem to be online.");
            return null;
        } catch (Exception e) {
            Logger.error(logTag, e.getMessage());
            return null;
        } finally {
            inProgress = false;
        }
    }

    @Override
    protected void onPostExecute(SurveyConfig surveyConfig) {
        // Runs on the main thread, so the dialog can be shown here.
        super.onPostExecute(surveyConfig);

        final Context context = contextRef.get();

        if (context == null) {
            Logger.error(logTag, "No (valid) context provided.");
            return;
        }

        if (surveyConfig != null) {
            DialogFactory df = DialogFactory.getInstance(context, client);
            try {
                // Send Show event to the server
                MeasurePoint mp = MeasurePoint.create(EventType.SHOW, context);

                // The SHOW event is sent before the dialog is built, so it is sent even if showing
                // the dialog fails.
                client.sendMeasurePoint(mp);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    DialogFragment surveyFragment = df.createDialogFragment(surveyConfig.getSurvey().getUrl());
                    // This cast requires the context to be an Activity. Any other context throws,
                    // and the generic handler below only logs it.
                    showDialog(surveyFragment, (Activity) context);
                } else {
                    df.createDialog(surveyConfig.getSurvey().getUrl()).show();
                }
            } catch (WindowManager.BadTokenException e) {
                Logger.error(logTag, e.getMessage());
                Logger.info(logTag, "You have to close the Session, before you start a new one");
            } catch (Exception e) {
                Logger.debug(logTag, e.getMessage());
            } finally {
                inProgress = false;
            }
        }
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
