/*
 * Passes the legal page flow from observeFeed through unchanged, so callers collect its results
 * directly.
 */
package app.domain

import app.async3.Result2
import app.challenge.LegalPage
import kotlinx.coroutines.flow.Flow
import network.api.FeedApi

class LegalPagesUseCase(private val legalPageRepository: FeedApi) {

    fun getLegalPages(): Flow<Result2<List<LegalPage>>> =
        legalPageRepository.observeFeed()

}
