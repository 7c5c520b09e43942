/*
 * Retrofit endpoint that fetches legal pages; the app visibility filter and the lite flag are
 * fixed in its URL.
 */
package de.renmezo.galileo.service

import de.renmezo.galileo.service.models.LegalPage

import io.reactivex.Single

import retrofit2.http.GET

interface LegalService {

  @GET("wp/v2/p7s1_legal?filter[p7s1_legal_visibility]=app&lite=true")
  fun loadLegalPages(): Single<List<LegalPage>>
}
