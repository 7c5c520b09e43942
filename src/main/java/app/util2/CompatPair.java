package app.util2;

import android.os.Build;
import android.util.Pair;

/**
 * Refer to {@link android.util.Pair} class for more info
 */
public class CompatPair<F, S> extends Pair<F, S> {

    /**
     * Constructor for a Pair.
     *
     * @param first the first object in the Pair
     * @param second the second object in the pair
     */
    public CompatPair (F first, S second) {
        super(first, second);
    }

    @Override
    public boolean equals(Object obj) {

        // Above API 16 the platform Pair is used; at or below it the comparison is done here.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            return super.equals(obj);
        }

        // Any Pair is accepted, so contents decide equality against a plain Pair too.
        if (!(obj instanceof Pair)) {
            return false;
        } else {
            Pair<?,?> pair = (Pair<?,?>) obj;
            return (pair.first == this.first || (pair.first != null && pair.first.equals(this.first))) &&
                    (pair.second == this.second || (pair.second != null && pair.second.equals(this.second)));
        }
    }

    @Override
    public int hashCode() {

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            return super.hashCode();
        }

        // XOR keeps hashes consistent with equals; a pair whose two parts hash the same gives 0.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }
}
