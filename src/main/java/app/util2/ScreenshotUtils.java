package app.util2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Screen capture helpers; a capture returns null when the root view has no size yet or the scaled
 * copy cannot be made.
 */
public class ScreenshotUtils {

    /**
     * @param colorParam input color
     * @return native color encoded as a 32-bit integer value
     */
    public static int dimColor(final int colorParam) {
        int color = colorParam;

        // '0' represents fully transparent, '255' is fully opaque: 242
        int alpha = (int) (255 * 0.95);
        // Hue and saturation are kept, but value is forced to 0.3, so any input becomes equally
        // dark, at alpha 242.
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = 0.3f; // value component
        color = Color.HSVToColor(alpha, hsv);

        return color;
    }

    /**
     * @param activity the calling activity
     * @return a darkened color of its most dominant color
     */
    public static int getBackgroundDarkColor(Activity activity) {

        // Opaque black is used when no capture is available; dimming it gives a dark grey.
        int color = 0xFF000000;
        // Scaling the whole screen to 1x1 without filtering samples one pixel rather than
        // averaging all of them.
        Bitmap bitmap = ScreenshotUtils.captureScreenshot(activity, 1, 1, false);
        if (bitmap != null) {
            color = bitmap.getPixel(0, 0);
        }

        return dimColor(color);
    }

    /**
     * Captures a screenshot from the root view of the provided {@param activity}
     *
     * @param activity
     * @param widthDepth  it could represent a width or depth depending the value of {@param fromDepth}
     * @param heightDepth it could represent a height or depth depending the value of {@param fromDepth}
     * @param fromDepth   should processing interpret {@param widthDepth} and {@param heightDepth} as depth
     * @return the captured screenshot as a bitmap
     */
    public static Bitmap captureScreenshot(Activity activity, int widthDepth, int heightDepth, boolean fromDepth) {

        View rootView = activity.findViewById(android.R.id.content).getRootView();
        Bitmap bitmap = null;

        // Before layout the root view is 0x0, and the method then returns null.
        if (rootView.getWidth() > 0 && rootView.getHeight() > 0) {

            bitmap = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            // The background is painted first, or white if there is none, so transparent areas of
            // the view are not left transparent in the bitmap.
            Drawable bgDrawable = rootView.getBackground();
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            rootView.draw(canvas);

            Bitmap scaledBitmap = null;
            if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {

                if (fromDepth) {
                    // Here the arguments are divisors and must be non-zero: a 1080x1920 view with
                    // depth 2 gives 540x960.
                    widthDepth = bitmap.getWidth() / widthDepth;
                    heightDepth = bitmap.getHeight() / heightDepth;
                }

                if (widthDepth > 0 && heightDepth > 0) {
                    try {
                        scaledBitmap = Bitmap.createScaledBitmap(bitmap, widthDepth, heightDepth, false);
                    } catch (OutOfMemoryError e) {
                        Logger2.info("MixpanelAPI.ActImgUtils", "Not enough memory to produce scaled image, returning a null screenshot");
                    }
                }
            }

            // The full-size bitmap is replaced, so the result is null if the target size was not
            // positive or memory ran out.
            bitmap = scaledBitmap;
        }

        return bitmap;
    }
}
