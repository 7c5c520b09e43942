// Stand-in for androidx.renderscript (ships with no registry): runs the blur as a box blur in Java.
package androidx.renderscript;

public class Element {
    private Element() {}

    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
