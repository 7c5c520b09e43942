package app.util2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;

public class DisplayUtils {

    /**
     * Convert Dp to Pixel
     */
    public static float dpToPixels(float dp, Context context) {

        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // 160 dpi is the baseline: 10 dp at 480 dpi gives 30 px.
        return dp * (metrics.densityDpi / 160f);
    }

    /**
     * Colors are mixed on a 50-50 basis without taking into account individual weight of the channels, i.e. alpha
     *
     * @param color1 integer representation of the color accepted by {@link android.graphics.Canvas#drawColor(int)}
     * @param color2 integer representation of the color accepted by {@link android.graphics.Canvas#drawColor(int)}
     * @return an integer representation of the color where the halved values of the channels from both colors are added
     */
    public static int mixColors(int color1, int color2) {

        int red, green, blue;

        // Each channel is halved before adding, so odd remainders are lost: 255 and 255 give 254.
        red = (Color.red(color1) / 2) + (Color.red(color2) / 2);
        green = (Color.green(color1) / 2) + (Color.green(color2) / 2);
        blue = (Color.blue(color1) / 2) + (Color.blue(color2) / 2);

        // Alpha from the inputs is dropped; the result is always opaque.
        return Color.rgb(red, green, blue);
    }
}
