/*
 * Immutable player settings keyed by a required config id, with production defaults for the config
 * path and environment and tracking switches.
 */
package de.renmezo.oasisplayer.player_api

data class PlayerConfiguration(
        val configId: String,
        val configPath: ConfigPath = ConfigPath.PRODUCTION,
        val psfEnvironment: PsfEnvironment = PsfEnvironment.PROD,
        val isOpenMeasurementTrackingEnabled: Boolean = true,
        val isConvivaTrackingEnabled: Boolean = true,
        val forceMinBandwidth: Boolean = false
) {

    /**
     * jsString holds each environment's lowercase string form.
     */
    enum class PsfEnvironment(val jsString: String) {
        PROD("prod"), STAGE("stage"), TEST("test")
    }

    enum class ConfigPath {
        PRODUCTION, STAGING
    }
}
