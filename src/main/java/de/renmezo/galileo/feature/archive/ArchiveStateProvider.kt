package de.renmezo.galileo.feature.archive

import app.archive.ArchiveViewModel2 as ArchiveHostViewModel
import state.AppSingletons

// Reuses the shared view model instance and creates it on first use.
internal object ArchiveStateProvider : () -> ArchiveHostViewModel {
  override fun invoke(): ArchiveHostViewModel {
    val stateHolder: AppSingletons = AppSingletons
    var viewModel = stateHolder.archiveViewModel
    // Stored in AppSingletons so later calls return this same instance.
    if (viewModel == null) {
      viewModel = ArchiveHostViewModel()
      stateHolder.archiveViewModel = viewModel
    }
    return viewModel
  }
}
