/*
 * A factory that builds a new ArchiveViewModel on each invocation.
 */
package de.renmezo.galileo.feature.archive

import app.archive.ArchiveViewModel

internal object ArchiveListStateProvider : () -> ArchiveViewModel {
  override fun invoke(): ArchiveViewModel {
    return ArchiveViewModel()
  }
}
