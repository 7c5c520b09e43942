/*
 * Source of the device's advertising identifier, given as a non-null String.
 */
package advertising

interface DeviceAdSettings {
    fun getAdvertisingId(): String
}
