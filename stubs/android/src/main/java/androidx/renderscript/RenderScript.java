// Stand-in for androidx.renderscript (ships with no registry): runs the blur as a box blur in Java.
package androidx.renderscript;

import android.content.Context;

public class RenderScript {
    private RenderScript() {}

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public void destroy() {
    }
}
