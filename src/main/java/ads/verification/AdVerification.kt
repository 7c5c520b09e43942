/*
 * Builds an immutable ad verification record from a parsed payload node. parse reads the script
 * URL, an optional vendor key and optional parameters, and returns null when the script resource
 * or its value is absent.
 */
package ads.verification

import app.util2.Logger2
import de.renmezo.oasisjsbridge.PayloadObject
import java.net.URL

data class AdVerification(val url: URL, val vendorKey: String?, val params: String?) {

    companion object {
        fun parse(jsonVerification: PayloadObject): AdVerification? {
            val jsNode = jsonVerification.getObject("javascriptresource") ?: return null
            val jsonUrl = jsNode.getString("value") ?: return null
            // The URL constructor throws for text it cannot parse rather than returning null.
            val url = URL(jsonUrl)
            val vendorKey = jsonVerification.getString("\$vendor")
            val params = jsonVerification.getObject("verificationparameters")?.getString("value")
            if (vendorKey != null && params == null) {
                Logger2.info("Verification node is missing child 'verificationParameters', which should be set if vendorKey attribute is set to allow for vendor specific verification parameters.")
            }
            return AdVerification(url, vendorKey, params)
        }
    }
}
