/*
 * Singleton holding nullable references to the feed, archive and search view models, each null
 * until something assigns it.
 */
package de.renmezo.galileo.feature

import de.renmezo.galileo.feature.archive.ArchiveViewModel
import de.renmezo.galileo.feature.feed.FeedViewModel
import de.renmezo.galileo.feature.search.SearchViewModel

object GalileoViewModelStore {
    var feedVm: FeedViewModel? = null
    var archiveVm: ArchiveViewModel? = null
    var searchVm: SearchViewModel? = null
}
