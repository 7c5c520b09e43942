/*
 * Single state that carries the filtered program list shown on the EPG screen.
 */
package app.epg

import app.challenge.EpgProgram

sealed class EpgViewState {
    data class ShowEpg(
        val epgList: List<EpgProgram>
    ) : EpgViewState()
}
