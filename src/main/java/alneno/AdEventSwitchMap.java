/*
 * Turns the ordinals of AdRollType and AdEvent2 into small case numbers starting at 1, so code can
 * switch on a number looked up by ordinal. Both tables are filled once, in the static block, when
 * the class is first used. Constants that are not assigned below keep the array default of 0.
 */
package alneno;

import de.renmezo.oasisplayer.ad.AdEvent2;
import de.renmezo.oasisplayer.ad.AdRollType;

/**
 * Ordinal lookup tables for switching on ad positions and ad events.
 */
public final class AdEventSwitchMap {
    /**
     * Sized from AdRollType.values() so every ordinal is a valid index. Only Preroll, Midroll and
     * Postroll get nonzero codes; any other constant reads 0.
     */
    public static final int[] $SwitchMap$de$renmezo$oasisplayer$ad$AdPosition = new int[AdRollType.values().length];
    /**
     * Assigned in the static block after the position table is filled. It is final, so it can be
     * assigned only once.
     */
    public static final int[] $SwitchMap$de$renmezo$oasisplayer$ad$AdEvent;

    static {
        // Preroll becomes 1, Midroll 2 and Postroll 3. For example, looking up Midroll reads index
        // Midroll.ordinal() and returns 2.
        $SwitchMap$de$renmezo$oasisplayer$ad$AdPosition[AdRollType.Preroll.ordinal()] = 1;
        $SwitchMap$de$renmezo$oasisplayer$ad$AdPosition[AdRollType.Midroll.ordinal()] = 2;
        $SwitchMap$de$renmezo$oasisplayer$ad$AdPosition[AdRollType.Postroll.ordinal()] = 3;
        // The length follows AdEvent2's constant count, so a constant added later still indexes in
        // range. It reads 0 until a line here assigns it a code.
        $SwitchMap$de$renmezo$oasisplayer$ad$AdEvent = new int[AdEvent2.values().length];
        $SwitchMap$de$renmezo$oasisplayer$ad$AdEvent[AdEvent2.AD_LOADED.ordinal()] = 1;
        $SwitchMap$de$renmezo$oasisplayer$ad$AdEvent[AdEvent2.AD_VIDEO_START.ordinal()] = 2;
        $SwitchMap$de$renmezo$oasisplayer$ad$AdEvent[AdEvent2.AD_IMPRESSION.ordinal()] = 3;
        $SwitchMap$de$renmezo$oasisplayer$ad$AdEvent[AdEvent2.AD_STARTED.ordinal()] = 4;
        $SwitchMap$de$renmezo$oasisplayer$ad$AdEvent[AdEvent2.AD_VIDEO_FIRST_QUARTILE.ordinal()] = 5;
        $SwitchMap$de$renmezo$oasisplayer$ad$AdEvent[AdEvent2.AD_VIDEO_MIDPOINT.ordinal()] = 6;
        $SwitchMap$de$renmezo$oasisplayer$ad$AdEvent[AdEvent2.AD_VIDEO_THIRD_QUARTILE.ordinal()] = 7;
        $SwitchMap$de$renmezo$oasisplayer$ad$AdEvent[AdEvent2.AD_VIDEO_COMPLETE.ordinal()] = 8;
        $SwitchMap$de$renmezo$oasisplayer$ad$AdEvent[AdEvent2.AD_PLAYING.ordinal()] = 9;
        $SwitchMap$de$renmezo$oasisplayer$ad$AdEvent[AdEvent2.AD_PAUSED.ordinal()] = 10;
        $SwitchMap$de$renmezo$oasisplayer$ad$AdEvent[AdEvent2.AD_STOPPED.ordinal()] = 11;
        $SwitchMap$de$renmezo$oasisplayer$ad$AdEvent[AdEvent2.AD_STALL_STARTED.ordinal()] = 12;
        $SwitchMap$de$renmezo$oasisplayer$ad$AdEvent[AdEvent2.AD_STALL_ENDED.ordinal()] = 13;
        $SwitchMap$de$renmezo$oasisplayer$ad$AdEvent[AdEvent2.AD_VOLUME_CHANGE.ordinal()] = 14;
        $SwitchMap$de$renmezo$oasisplayer$ad$AdEvent[AdEvent2.AD_SKIPPED.ordinal()] = 15;
        $SwitchMap$de$renmezo$oasisplayer$ad$AdEvent[AdEvent2.AD_SKIPPABLE_STATE_CHANGE.ordinal()] = 16;
        $SwitchMap$de$renmezo$oasisplayer$ad$AdEvent[AdEvent2.AD_SIZE_CHANGE.ordinal()] = 17;
        $SwitchMap$de$renmezo$oasisplayer$ad$AdEvent[AdEvent2.AD_LINEAR_CHANGE.ordinal()] = 18;
        $SwitchMap$de$renmezo$oasisplayer$ad$AdEvent[AdEvent2.AD_DURATION_CHANGE.ordinal()] = 19;
        $SwitchMap$de$renmezo$oasisplayer$ad$AdEvent[AdEvent2.AD_EXPANDED_CHANGE.ordinal()] = 20;
        $SwitchMap$de$renmezo$oasisplayer$ad$AdEvent[AdEvent2.AD_INTERACTION.ordinal()] = 21;
        $SwitchMap$de$renmezo$oasisplayer$ad$AdEvent[AdEvent2.AD_USER_ACCEPT_INVITATION.ordinal()] = 22;
        $SwitchMap$de$renmezo$oasisplayer$ad$AdEvent[AdEvent2.AD_USER_MINIMIZE.ordinal()] = 23;
        $SwitchMap$de$renmezo$oasisplayer$ad$AdEvent[AdEvent2.AD_USER_CLOSE.ordinal()] = 24;
        $SwitchMap$de$renmezo$oasisplayer$ad$AdEvent[AdEvent2.AD_LOG.ordinal()] = 25;
        $SwitchMap$de$renmezo$oasisplayer$ad$AdEvent[AdEvent2.AD_CLICK_THROUGH.ordinal()] = 26;
        // AD_ERROR takes the last code, 27. Codes 1 to 27 are each used exactly once, so a nonzero
        // lookup identifies a single event.
        $SwitchMap$de$renmezo$oasisplayer$ad$AdEvent[AdEvent2.AD_ERROR.ordinal()] = 27;
    }
}
