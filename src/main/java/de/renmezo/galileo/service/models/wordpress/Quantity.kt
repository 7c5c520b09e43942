/*
 * Gson amount model holding an optional RecipeUnit and a value typed Any, which Gson fills by JSON
 * type; for example, 2 becomes Double 2.0.
 */
package de.renmezo.galileo.service.models.wordpress

import com.google.gson.annotations.SerializedName as c_2

class Quantity(
    @c_2("unit")
    val unit: RecipeUnit?,
    @c_2("value")
    val value: Any?
)
