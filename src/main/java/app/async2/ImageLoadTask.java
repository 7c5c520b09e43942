/*
 * Downloads an image over HTTP on a background thread and then puts it into an ImageView. The task
 * holds the view only weakly, so it does not keep the view alive. doInBackground returns the
 * decoded Bitmap or null, and AsyncTask passes that result to onPostExecute on the main thread,
 * which shows it or clears the view.
 */
package app.async2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import app.util2.Logger2;

/**
 * AsyncTask to load an image from given URL and displays it
 * within a Android View. It also handles errors and all necessary
 * connection handling.
 */
public class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

    private static final String logTag = ImageLoadTask.class.getCanonicalName();
    private final WeakReference<ImageView> imageViewRef;

    /**
     * Constructor of ImageLoadTask.
     *
     * @param imageView View, where the image should be
     * displayed within.
     */
    public ImageLoadTask(
            ImageView imageView,
            Context context
    ) {
        // Only the view is kept. If it has been collected by the time the result arrives, the
        // result is dropped.
        this.imageViewRef = new WeakReference<>(imageView);
    }

    @Override
    protected Bitmap doInBackground(String... imageURL) {
        // Only the first argument is read, so execute must be given at least one URL.
        String url = imageURL[0];
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;

        try {
            URL surveyUrl = new URL(url);
            urlConnection = (HttpURLConnection) surveyUrl.openConnection();
            int status = urlConnection.getResponseCode();

            // Any status other than 200 falls through to the final null, so the view is cleared
            // rather than left showing an older image.
            if (status == 200) {
                inputStream = urlConnection.getInputStream();

                if (null != inputStream) {
                    // decodeStream gives null for data it cannot decode, which also ends in a
                    // cleared view.
                    return BitmapFactory.decodeStream(inputStream);
                }
            }
        } catch (Exception e) {
            Logger2.debug(logTag, e.getMessage());
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger2.debug(logTag, e.getMessage());
                }
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // A cancelled task clears the view even if a bitmap was decoded.
        if (isCancelled()) {
            bitmap = null;
        }

        if (imageViewRef != null) {
            ImageView imageView = imageViewRef.get();

            if (imageView != null) {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    imageView.setImageBitmap(null);
                }
            }
        }
    }
}
