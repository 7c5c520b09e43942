package signing

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Utility class for getting information about the signature applied to an Android package.
 */
object AppSignature {

  /**
   * Looks up information about the signature of a package.
   *
   * @param ctx The context
   * @return The SHA1 fingerprint of the app's signature. Multiple fingerprints are returned
   * separated with ":"
   */
  @JvmStatic
  fun getSignatureHash(ctx: Context): String {
    try {
      val signatures = ctx.packageManager.getPackageInfo(
          ctx.packageName,
          PackageManager.GET_SIGNATURES
      ).signatures


      val fingerprints = StringBuilder()
      // digest() resets the digest after each call, so each signature is hashed on its own rather
      // than chained onto earlier ones.
      val messageDigest = MessageDigest.getInstance("SHA1")

      for (signature in signatures) {
        messageDigest.update(signature.toByteArray())
        fingerprints.append(Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT))
            .append(":")
      }

      // An empty signatures array leaves the builder empty, so this also returns an empty string.
      if (fingerprints.isNotEmpty()) {
        // Trim off last ':' character.
        fingerprints.setLength(fingerprints.length - 1)
      }

      return fingerprints.toString()
    } catch (e: PackageManager.NameNotFoundException) {
      // Lookup or algorithm failure yields an empty string instead of throwing.
      return ""
    } catch (e: NoSuchAlgorithmException) {
      return ""
    }
  }
}
