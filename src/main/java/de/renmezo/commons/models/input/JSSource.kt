package de.renmezo.commons.models.input

import com.google.gson.annotations.SerializedName

data class JSSource(
        /** File content mime-type. */
        val mimetype: String? = null,

        /** Full URL to video file. */
        val url: String? = null,

        /** Full URL to ad video file. */
        val adUrl: String? = null,

        /** Video bitrate. */
        val bitrate: Int? = null,

        val metadata: Metadata? = null,

        val drm: Drm? = null
) {

    data class Metadata(
        val vasLifecycleId: String? = null,
        val geoLocation: String? = null,
        val contentDeliveryNetwork: String? = null,
        val contentSourceId: Int? = null
    )

    data class Drm(
            val playready: DrmType? = null,
            val widevine: DrmType? = null,
            val fairplay: DrmType? = null
    ) {
        /**
         * Gson fills licenseUrl from either JSON key, "licenseUrl" or "licenseAcquisitionUrl".
         */
        data class DrmType(
                @SerializedName(value = "licenseUrl", alternate = ["licenseAcquisitionUrl"])
                val licenseUrl: String? = null,
                val certificateUrl: String? = null,
                val token: String? = null
        )

        /** Looks up the DRM type by its field name, e.g. "widevine"; null if there is none. */
        fun fromName(typeName: String): DrmType? =
                try {
                    /**
                     * Looks up by declared field name, so the name must match a property exactly,
                     * case included; renaming a property changes which names resolve.
                     */
                    this::class.java.getDeclaredField(typeName).get(this) as? DrmType
                } catch (e: Exception) {
                    // Any failure, such as an unknown name or a failed field read, gives null
                    // instead of throwing.
                    null
                }
    }

}
