/*
 * Wraps one instruction's description text, which may be null.
 */
package de.renmezo.galileo.service.models.wordpress

import com.google.gson.annotations.SerializedName

class InstructionResponse(
        @SerializedName("description") val description: String?
)
