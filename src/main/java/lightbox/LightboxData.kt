/*
 * Carries the images, the starting index and the optional gallery and topic titles from
 * LightboxActivity2 to the lightbox screen.
 */
package lightbox

import de.renmezo.galileo.service.models.wordpress.ContentBoxImage

class LightboxData(
    val imageList: List<ContentBoxImage>,
    val selectedIndex: Int,
    val galleryTitle: String?,
    val topicTitle: String?
)
