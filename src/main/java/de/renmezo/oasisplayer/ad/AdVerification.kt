/*
 * Builds an AdVerification from a parsed verification payload node: a script URL is required,
 * while the vendor key and parameters are optional.
 */
package de.renmezo.oasisplayer.ad

import de.renmezo.oasisjsbridge.PayloadObject

import java.net.URL

import timber.log.Timber

data class AdVerification(
    val url: URL,
    val vendorKey: String?,
    val params: String?
){

    companion object {
        fun parse(jsonVerification: PayloadObject) : AdVerification? {
            val verificationResource = jsonVerification.getObject("javascriptresource") ?: return null
            // A missing value returns null, but a malformed URL string makes the URL constructor
            // throw instead.
            val scriptUrl = verificationResource.getString("value")?.let { URL(it) } ?: return null
            val vendorKey = jsonVerification.getString("\$vendor")
            val params = jsonVerification.getObject("verificationparameters")?.getString("value")

            // A warning only; the verification is still returned with null params.
            if (vendorKey != null && params == null) {
                Timber.w("Verification node is missing child 'verificationParameters', " +
                        "which should be set if vendorKey attribute is set to allow for " +
                        "vendor specific verification parameters.")
            }

            return AdVerification(scriptUrl, vendorKey, params)
        }
    }
}
