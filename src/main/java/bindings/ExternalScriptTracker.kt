package bindings

import de.renmezo.galileo.tracker.TrackingConsent
import de.renmezo.galileo.tracker.TrackingConsent.Vendor

/**
 * Consent checks for embedded outside content (scripts, videos, social posts).
 */
class ExternalScriptTracker {

    fun hasConsent(vendor: Vendor): Boolean = TrackingConsent.isVendorConsented(vendor)

    /**
     * True when every given vendor is consented, so the embed may load.
     */
    fun buildFlags(vararg vendors: Vendor): Boolean = vendors.all { hasConsent(it) }

    operator fun invoke(vendor: Vendor): Boolean = hasConsent(vendor)
}
