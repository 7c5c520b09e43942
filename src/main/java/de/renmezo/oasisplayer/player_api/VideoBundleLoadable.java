/*
 * Implemented by anything that can be given a VideoBundle to load.
 */
package de.renmezo.oasisplayer.player_api;

public interface VideoBundleLoadable {
    void loadVideoBundle(VideoBundle videoBundle);
}
