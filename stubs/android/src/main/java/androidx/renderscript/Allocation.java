// Stand-in for androidx.renderscript (ships with no registry): runs the blur as a box blur in Java.
package androidx.renderscript;

import android.graphics.Bitmap;

public class Allocation {
    final int width, height;
    int[] pixels;

    private Allocation(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        return new Allocation(bitmap);
    }

    public void copyTo(Bitmap bitmap) {
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    public void destroy() {
        pixels = null;
    }
}
