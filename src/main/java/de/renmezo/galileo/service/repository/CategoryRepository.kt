/*
 * Hands category list requests straight to the category service and returns its Single unchanged.
 */
package de.renmezo.galileo.service.repository

import de.renmezo.galileo.service.CategoryService
import de.renmezo.galileo.service.models.wordpress.Category
import io.reactivex.Single

class CategoryRepository(val service: CategoryService) {

    fun getGalileoCustomCategoryList(): Single<List<Category>> =
            service.getGalileoCustomCategoryList()
}
