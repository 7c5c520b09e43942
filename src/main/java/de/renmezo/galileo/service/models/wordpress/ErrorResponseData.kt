/*
 * Carries the numeric status nested under data in ErrorResponse.
 */
package de.renmezo.galileo.service.models.wordpress

class ErrorResponseData(
    val status: Int
)
