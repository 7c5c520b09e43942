/*
 * Posts one measure point to the measure-point server URL as a form-encoded HTTPS request on a
 * background thread. If sending throws, the point is stored as a MeasureRequest in the local
 * request store so it can be sent later. The Context is held weakly and is needed both to read the
 * participant identifier from preferences and to open local storage, so a collected context means
 * nothing is sent or queued. Only exceptions cause queueing; any HTTP status that comes back is
 * just logged.
 */
package app.async2;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.DataOutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

import model.MeasurePoint;
import model.MeasureRequest;
import storage.LocalStorage;
import storage.RequestStore;
import storage.SqlRequestStore;
import util.Logger;
import util.Preferences;
import util.ServerUrls;

/**
 * This task uploads in background a given MeasurePoint object.
 */
public class MeasurePointSender extends AsyncTask<MeasurePoint, Void, Void> {

    private static final String logTag = MeasurePointSender.class.getCanonicalName();
    private final WeakReference<Context> contextRef;

    /**
     * Constructor of MeasurePointSender
     *
     * @param context Android context, because we use weak references
     * to allow the GC to garbage collector the context among activity lifecycle.
     */
    public MeasurePointSender(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Converts the point into a MeasureRequest and adds it to the SQL-backed store. If the context
     * is gone by now, the point is dropped without any log entry.
     */
    private void queueMeasurePoint(MeasurePoint mp) {
        Context context = contextRef.get();
        if (context != null) {
            MeasureRequest mr = MeasureRequest.fromMeasurePoint(mp);
            LocalStorage db = LocalStorage.getInstance(context);
            RequestStore rs = new SqlRequestStore(db);
            rs.add(mr);
        }
    }

    @Override
    protected Void doInBackground(MeasurePoint... params) {
        // Only the first point is handled; further arguments are ignored.
        final MeasurePoint measurePoint = params[0];
        final Context context = contextRef.get();

        if (measurePoint == null || context == null) {
            return null;
        }

        HttpsURLConnection urlConnection = null;
        String urlParameters;
        String url;

        Logger.debug(logTag, "Send Measure point: " + measurePoint.getEventType().toString());

        // Create request URI parameters
        final Uri.Builder uriBuilder = new Uri.Builder()
                .appendQueryParameter("measureEventType", measurePoint.getEventType().toString())
                .appendQueryParameter("participantIdentifier", Preferences.getString(context, "participantIdentifier"))
                .appendQueryParameter("surveyInvitationId", measurePoint.getSurveyInvitationId())
                .appendQueryParameter("sampleIdentifier", measurePoint.getSampleIdentifier())
                .appendQueryParameter("appIdentifier", measurePoint.getAppIdentifier())
                .appendQueryParameter("dateCreated", measurePoint.getDateCreated() + "")
                .appendQueryParameter("libraryVersion", "Android_1.4.0");
        // The encoded query string, such as measureEventType=...&participantIdentifier=...,
        // becomes the POST body instead of being appended to the URL.
        urlParameters = uriBuilder.build().getEncodedQuery();

        url = ServerUrls.getMeasurePointUrl();

        try {
            // Content-Length must be the byte count of the UTF-8 encoding, not the character
            // count; the two differ once any parameter contains non-ASCII text.
            byte[] postData = urlParameters.getBytes("UTF-8");
            int postDataLength = postData.length;

            // The cast requires the server URL to use https. Any other scheme throws
            // ClassCastException, which the generic catch turns into a queued point.
            urlConnection = (HttpsURLConnection) new URL(url).openConnection();
            urlConnection.setDoOutput(true);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            urlConnection.setRequestProperty("charset", "utf-8");
            urlConnection.setRequestProperty("Content-Length", Integer.toString(postDataLength));
            urlConnection.setUseCaches(false);

            DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
            wr.write(postData);
            wr.flush();
            wr.close();

            Logger.info(logTag, "Calling: " + urlConnection.getURL().toString());
            // Reading the response code makes the connection complete the exchange and read the
            // reply, but the status is only logged and never checked.
            Logger.info(logTag, "Response: " + urlConnection.getResponseCode() + " : " + urlConnection.getResponseMessage());
        } catch (UnknownHostException e) {
            Logger.debug(logTag, "Resolving host failed. You don't seem to be online.");
            this.queueMeasurePoint(measurePoint);
        } catch (Exception e) {
            Logger.error(logTag, e.getMessage());
            this.queueMeasurePoint(measurePoint);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return null;
    }
}
