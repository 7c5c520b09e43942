/*
 * Supplies the legal pages list cache-first. The JSON stored in shared preferences is emitted at
 * once. If that cache is stale, the pages are then fetched from the service, written back to
 * preferences and emitted a second time.
 */
package de.renmezo.galileo.service.repository

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import de.renmezo.galileo.core.app
import de.renmezo.galileo.service.LegalService
import de.renmezo.galileo.service.models.LegalPage
import de.renmezo.galileo.util.bindSharedPreference
import io.reactivex.Observable

class LegalRepository(val service: LegalService, val gson: Gson) {

    private var cachedLegalPages: String by bindSharedPreference(app(), KEY_LEGAL_JSON, defaultLegalPageGson)
    /**
     * Kept only in memory and starts at 0, so the first subscription on each instance always
     * fetches.
     */
    private var lastCacheUpdate = 0L

    fun getLegalPages(): Observable<List<LegalPage>> = Observable.create<List<LegalPage>> { emitter ->

        val type = object : TypeToken<List<LegalPage>>() {}.type

        // Until anything has been stored, this parses the built-in default, a fixed list of four
        // pages.
        emitter.onNext(gson.fromJson(cachedLegalPages, type))

        if (System.currentTimeMillis() - lastCacheUpdate > UPDATE_PERIOD) {
            // Blocks the subscribing thread until the service replies.
            val legalPageList : List<LegalPage> = service.loadLegalPages().blockingGet()
            cachedLegalPages = gson.toJson(legalPageList)
            lastCacheUpdate = System.currentTimeMillis()

            emitter.onNext(legalPageList)
        }

        emitter.onComplete()
    }


    companion object {
        private const val KEY_LEGAL_JSON = "legal_json"
        private const val UPDATE_PERIOD = 3600000 //every hour

        private const val defaultLegalPageGson = "[{\"id\":167561,\"title\":{\"rendered\":\"Datenschutz &#038; Cookies\"},\"slug\":\"datenschutz-cookies\"},{\"id\":167560,\"title\":{\"rendered\":\"Nutzungsbedingungen\"},\"slug\":\"nutzungsbedingungen\"},{\"id\":167559,\"title\":{\"rendered\":\"Jugendschutz\"},\"slug\":\"jugendschutz\"},{\"id\":167558,\"title\":{\"rendered\":\"Impressum\"},\"slug\":\"impressum\"}]"

    }

}
