/*
 * Sealed set of EPG actions; OpenVideo carries a video id.
 */
package app.epg

sealed class EpgAction {
    data class OpenVideo(val id: Long) : EpgAction()
}
