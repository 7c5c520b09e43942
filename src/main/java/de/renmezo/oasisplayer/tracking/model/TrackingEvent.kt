/*
 * Models one tracking event as a mutable builder. Each with method sets a field and returns the
 * same instance, so calls can be chained. Fields carry Gson serialized names. optionalData is
 * transient, so Gson leaves it out of serialized output, while toString still prints it.
 */
package de.renmezo.oasisplayer.tracking.model

import com.google.gson.annotations.SerializedName

class TrackingEvent {
    @SerializedName("eventName")
    var eventName: EventName? = null
        /**
         * The setter is private, so outside code changes this only through the with methods.
         */
        private set

    @SerializedName("technologyType")
    var technologyType: String? = null
        private set

    @SerializedName("clientName")
    var clientName: String? = null
        private set

    @SerializedName("lifecycleId")
    var lifecycleId: String? = null
        private set

    @SerializedName("deviceModel")
    private var deviceModel: String? = null

    @SerializedName("deviceOsVersion")
    private var deviceOsVersion: String? = null

    @SerializedName("playerVersion")
    private var playerVersion: String? = null

    /**
     * Holds free-form key/value pairs. Setting a key that already exists overwrites its earlier
     * value.
     */
    @Transient
    val optionalData: HashMap<String, String> = hashMapOf()

    override fun toString(): String {
        val dataBuilder = StringBuilder()
        // Each pair is appended with a trailing separator, for example a=1, b=2 followed by a
        // comma and a space.
        for ((key, value) in optionalData) dataBuilder.append(key).append("=").append(value).append(", ")

        return "TrackingEvent{" +
                (if (eventName != null) "eventName=$eventName" else "") +
                (if (lifecycleId != null) ", lifecycleId=$lifecycleId" else "") +
                (if (deviceModel != null) ", deviceModel=$deviceModel" else "") +
                (if (deviceOsVersion != null) ", deviceOsVersion=$deviceOsVersion" else "") +
                (if (playerVersion != null) ", playerVersion=$playerVersion" else "") +
                (if (clientName != null) ", clientName=$clientName" else "") +
                (if (technologyType != null) ", technologyType=$technologyType" else "") +
                (if (dataBuilder.isNotEmpty()) dataBuilder.insert(
                    0,
                    ", "
                ).replace(dataBuilder.length - 2, dataBuilder.length, "") else "") +
                "}"
    }

    fun withClientName(clientName: String) = apply { this.clientName = clientName }

    fun withTechnologyType(technologyType: String) = apply { this.technologyType = technologyType }

    fun withEventName(eventName: EventName) = apply { this.eventName = eventName }

    /**
     * Unlike the other setters, this one accepts null, which clears any lifecycle id set earlier.
     */
    fun withLifecycleId(lifecycleId: String?) = apply { this.lifecycleId = lifecycleId }

    fun withDeviceModel(deviceModel: String) = apply { this.deviceModel = deviceModel }

    fun withDeviceOsVersion(deviceOsVersion: String) = apply { this.deviceOsVersion = deviceOsVersion }

    fun withPlayerVersion(playerVersion: String) = apply { this.playerVersion = playerVersion }

    fun withOptionalData(key: String, value: String) = apply { optionalData[key] = value }

}
