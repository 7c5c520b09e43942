package ads.session

/** License settings of a source's DRM systems. */
data class WidevineConfig(val licenseUrl: String? = null, val token: String? = null)

data class PlayReadyConfig(val licenseUrl: String? = null, val token: String? = null)

data class FairPlayConfig(val licenseUrl: String? = null, val certificateUrl: String? = null, val token: String? = null)
