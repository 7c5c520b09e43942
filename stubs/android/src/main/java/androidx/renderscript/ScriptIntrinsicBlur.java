// Stand-in for androidx.renderscript (ships with no registry): runs the blur as a box blur in Java.
package androidx.renderscript;

/**
 * setRadius rounds any value and makes no range check, unlike androidx.renderscript, which rejects
 * radii outside 0 < r <= 25; forEach weights every pixel in the window equally rather than by a
 * Gaussian.
 */
public class ScriptIntrinsicBlur {
    private Allocation input;
    private int radius = 5;

    private ScriptIntrinsicBlur() {}

    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
        this.radius = Math.round(radius);
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void forEach(Allocation output) {
        output.pixels = pass(pass(input.pixels, input.width, input.height, 1, 0), input.width, input.height, 0, 1);
    }

    private int[] pass(int[] src, int w, int h, int dx, int dy) {
        int[] dst = new int[src.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = -radius; k <= radius; k++) {
                    int xx = x + k * dx, yy = y + k * dy;
                    if (xx < 0 || yy < 0 || xx >= w || yy >= h) continue;
                    int c = src[yy * w + xx];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                dst[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
        }
        return dst;
    }

    public void destroy() {
        input = null;
    }
}
