/*
 * Pairs optional ad metadata with an ad URL settable only within this module.
 */
package de.renmezo.oasisplayer.player_api

import de.renmezo.commons.models.input.AdMetadata

class AdBundle(val adMetadata: AdMetadata?) {

    var adUrl: String? = null
        internal set
}
