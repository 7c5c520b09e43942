/*
 * Callback interface that is handed the new fullscreen state as a single boolean.
 */
package ads.session;

public
interface FullscreenListener {
    void onFullscreenChanged(boolean fullscreen);
}
