package de.renmezo.galileo.feature.lightbox

import de.renmezo.galileo.service.models.wordpress.ContentBoxImage

/**
 * Data which should be provided to the LightboxFragment
 */
class LightboxData(val imageList: List<ContentBoxImage>, val selectedIndex: Int = 0)
