/*
 * Declares a control that takes a callback, through which it reports play clicks and the start,
 * progress and end of a seek.
 */
package de.renmezo.oasisplayer.widget.control;

@Deprecated
public interface TrackeableControl {
    void setControlsViewCallback(TrackeableControl.ControlsViewCallback controlsViewCallback);

    @Deprecated
    interface ControlsViewCallback {
        void onPlayClicked();

        void onStartSeek();

        void onPositionUpdate(int position);

        void onStopSeek(int position);
    }
}
