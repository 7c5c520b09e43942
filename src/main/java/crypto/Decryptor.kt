package crypto

import org.xxtea.XXTEA

/**
 * Opens the player configuration body: Base64 text encrypted with XXTEA under the given key.
 */
object Decryptor {
    fun decrypt(encrypted: String, key: String): String = XXTEA.decryptBase64StringToString(encrypted, key)
}
