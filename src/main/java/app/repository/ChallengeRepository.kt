/*
 * Loads a single challenge, by numeric id or by slug, and pairs it with the server's current time.
 * The public entry point dispatches on the identifier variant to one of two private loaders that
 * work the same way. Each loader calls the challenge API, then the server time API, and returns
 * both as a success. Any exception from either call is logged and turned into a failure carrying a
 * message that names the identifier.
 */
package app.repository

import app.async3.Result2
import app.wordpress.api.ChallengeApi
import de.renmezo.galileo.service.models.wordpress.ContentIdentifier
import de.renmezo.galileo.service.models.wordpress.SingleChallenge
import network.api.ServerTimeApi
import org.threeten.bp.ZonedDateTime as e_2
import timber.log.Timber

class ChallengeRepository(private val challengeService: ChallengeApi, private val serverDateRepository: ServerTimeApi) {

    /**
     * The when is exhaustive over the two identifier variants and so needs no else branch.
     */
    suspend fun fetchChallenge(identifier: ContentIdentifier): Result2<Pair<SingleChallenge, e_2>> {
        return when (identifier) {
            is ContentIdentifier.Id -> fetchById(identifier)
            is ContentIdentifier.Slug -> fetchBySlug(identifier)
        }
    }

    private suspend fun fetchById(id: ContentIdentifier.Id): Result2<Pair<SingleChallenge, e_2>> {
        try {
            val challenge = challengeService.getChallengeById(id.id)
            // The server time is requested only after the challenge has loaded, so a failure here
            // discards that challenge and yields a failure.
            val serverDate = serverDateRepository.getServerTime()
            return Result2.Success(Pair(challenge, serverDate))
        } catch (exception: Exception) {
            val message = "Fail to get Challenge with id:${id.id}"
            Timber.tag(TAG).e(exception, message)
            // The same message is logged and returned, so callers see the text that went to the
            // log.
            return Result2.Failure(message, exception)
        }
    }

    private suspend fun fetchBySlug(slugIdentifier: ContentIdentifier.Slug): Result2<Pair<SingleChallenge, e_2>> {
        try {
            val challenge = challengeService.getChallengeBySlug(slugIdentifier.slug)
            val serverDate = serverDateRepository.getServerTime()
            return Result2.Success(Pair(challenge, serverDate))
        } catch (exception: Exception) {
            // Mirrors fetchById, with the slug in the message in place of the id.
            val message = "Fail to get Challenge with slug:${slugIdentifier.slug}"
            Timber.tag(TAG).e(exception, message)
            return Result2.Failure(message, exception)
        }
    }

    companion object {
        private const val TAG = "ChallengeRepository"
    }
}
