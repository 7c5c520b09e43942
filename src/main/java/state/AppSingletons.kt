package state

import app.archive.ArchiveViewModel2
import app.search.ui.SearchInputViewModel
import app.viewmodel.FeedViewModel

/**
 * View models of the main tabs that outlive their fragments, so a tab keeps its state.
 */
object AppSingletons {
    var feedViewModel: FeedViewModel? = null
    var archiveViewModel: ArchiveViewModel2? = null
    var searchInputViewModel: SearchInputViewModel? = null
}
