/*
 * Retrofit endpoint that fetches the category menu; voting categories are requested unless the
 * caller passes false.
 */
package de.renmezo.galileo.service

import de.renmezo.galileo.service.models.wordpress.Category

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

interface CategoryService {
  @GET("topic_content/v1/category-menu")
  fun getGalileoCustomCategoryList(@Query("show_voting") showVotingCategories: Boolean = true): Single<List<Category>>
}
