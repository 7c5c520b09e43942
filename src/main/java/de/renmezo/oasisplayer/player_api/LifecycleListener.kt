/*
 * Defines callbacks for the create, start, end and abort stages of a content lifecycle, each given
 * runtime info and content metadata; an abort also carries a reason that maps to a lowercase
 * string key.
 */
package de.renmezo.oasisplayer.player_api

import de.renmezo.commons.models.input.ContentMetadata
import de.renmezo.commons.models.output.RuntimeInfo
import timber.log.Timber

interface LifecycleListener {

    fun onLifecycleCreate(runtimeInfo: RuntimeInfo, contentMetadata: ContentMetadata)

    fun onLifecycleStart(runtimeInfo: RuntimeInfo, contentMetadata: ContentMetadata)

    fun onLifecycleEnd(runtimeInfo: RuntimeInfo, contentMetadata: ContentMetadata)

    fun onLifecycleAbort(lifecycleAbortReason: LifecycleAbortReason, runtimeInfo: RuntimeInfo, contentMetadata: ContentMetadata)

    enum class LifecycleAbortReason {
        CONTENT_ERROR,
        CLOSE_PLAYER,
        EXIT_SCREEN,
        SKIP_TO_PLAYLIST_ITEM;

        // Maps each reason to a fixed lowercase key that does not follow the constant name, e.g.
        // CLOSE_PLAYER yields "dispose" and SKIP_TO_PLAYLIST_ITEM yields "userskip".
        fun propertyName(): String {
            return when (this) {
                CONTENT_ERROR -> "contenterror"
                CLOSE_PLAYER -> "dispose"
                EXIT_SCREEN -> "exitscreen"
                SKIP_TO_PLAYLIST_ITEM -> "userskip"
                else -> {
                    Timber.w("No property name defined for LifecycleAbortReason.$this")
                    ""
                }
            }
        }
    }

}
