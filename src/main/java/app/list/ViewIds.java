/*
 * Exposes three view resource ids as static constants for shared use.
 */
package app.list;

import de.renmezo.galileo.R;

public final class ViewIds {

    public static final int firstViewId = R.id.home_top;

    public static final int secondViewId = R.id.insurance_top;

    public static final int elevationAnimatorTag = R.id.transition_elevation;
}
