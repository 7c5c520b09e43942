package de.renmezo.galileo.feature.events.eventcalendar;

import de.cellular.galileo.R;

/**
 * Sections of the event calendar, each with its title string resource
 */
public enum EventSection {
    /**
     * Declaration order sets ordinal(), so reordering constants changes any code that relies on
     * ordinal().
     */
    NEXT(R.string.next_events),
    PAST(R.string.past_events),
    MORE(R.string.more_events);

    /**
     * Holds an Android string resource id, which must be resolved through a Context before
     * display.
     */
    private final int titleResId;

    EventSection(final int titleResId) {
        this.titleResId = titleResId;
    }

    public final int getTitleResId() {
        return this.titleResId;
    }
}
