/*
 * Holds gallery images. contentBoxImagesToDisplay filters them again by shouldBeDisplayed on every
 * read.
 */
package de.renmezo.galileo.service.models.wordpress

class VariantImgGalleryList(
    val variantImgGallery: List<ContentBoxImage>
) {
    val contentBoxImagesToDisplay get() = variantImgGallery.filter { it.shouldBeDisplayed }
}
