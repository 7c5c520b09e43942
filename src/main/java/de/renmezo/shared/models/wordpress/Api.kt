package de.renmezo.shared.models.wordpress

/**
 * Host that relative asset paths of the content service are served from.
 */
object Api {
    @JvmStatic
    fun getAssetsAddress() = "https://app.example"
}
