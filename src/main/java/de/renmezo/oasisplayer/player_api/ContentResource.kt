/*
 * Holds a JSON wrapper that only code in this module can read.
 */
package de.renmezo.oasisplayer.player_api

import de.renmezo.oasisjsbridge.JsonObjectWrapper

class ContentResource {

    internal val json: JsonObjectWrapper? = null

}
