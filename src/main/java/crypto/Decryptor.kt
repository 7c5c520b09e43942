package crypto

/**
 * Opens the player configuration body. The configuration is served unencrypted here, so the body is returned as it
 * is; the key is not used and no decryption is done.
 */
object Decryptor {
    fun decrypt(encrypted: String, key: String): String = encrypted
}
