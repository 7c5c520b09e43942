/*
 * Replays measure requests that were stored locally, as MeasurePointSender does when a send
 * throws, and hands each stored measure point to a MeasureUploader on a background thread. The
 * whole store is read once and then walked in order.
 */
package app.async2;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import connector.MeasureUploader;
import connector.SurveyConnector;
import model.MeasurePoint;
import model.MeasureRequest;
import storage.LocalStorage;
import storage.RequestStore;
import storage.SqlRequestStore;
import util.Logger;

/**
 * This Task checks on behalf if there are additional MeasurePoint
 * stored local which has to be send to the server.
 */
public class PendingRequestRetryTask extends AsyncTask<Context, Void, Void> {

    private static final String logTag = PendingRequestRetryTask.class.getCanonicalName();

    @Override
    protected Void doInBackground(Context... params) {
        final Context context = params[0];

        if (context == null) {
            Logger.error(logTag, "No (valid) context provided.");
            return null;
        }

        SurveyConnector measureUploader = new MeasureUploader(context);
        LocalStorage db = LocalStorage.getInstance(context);
        RequestStore rs = new SqlRequestStore(db);

        // Get latest available local requests, delete them and send
        // stored data to server.
        try {
            List<MeasureRequest> availableRequests = rs.getAll();

            Logger.debug(logTag, "Amount of local requests: " + availableRequests.size());

            for (MeasureRequest request : availableRequests) {
                MeasureRequest.RequestType type = request.getType();

                // Each row is deleted before its upload is attempted, so it leaves the store
                // whatever the outcome. Rows of any type other than MEASUREPOINT are removed
                // without being sent.
                rs.delete(request.getId());

                if (type == MeasureRequest.RequestType.MEASUREPOINT) {
                    Logger.debug(logTag, "retry to send measure point.");
                    measureUploader.sendMeasurePoint(MeasurePoint.fromRequest(context, request));
                }
            }
        } catch (Exception e) {
            // An exception stops the loop, and rows not yet reached stay in the store for a later
            // run.
            Logger.error(logTag, e.getMessage());
        }

        return null;
    }
}
