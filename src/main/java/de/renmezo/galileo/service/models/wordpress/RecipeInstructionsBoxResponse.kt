/*
 * Gson model of an instructions box with an optional heading and an optional list of
 * InstructionResponse entries.
 */
package de.renmezo.galileo.service.models.wordpress

import com.google.gson.annotations.SerializedName as c_2

class RecipeInstructionsBoxResponse(
    @c_2("heading") val heading: String?,
    @c_2("instructions") val instructions: List<InstructionResponse>?
)
