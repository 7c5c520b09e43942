/*
 * Error body with a code, a message and nested data; restPostInvalidPageNumber is a code value
 * callers can compare against code.
 */
package de.renmezo.galileo.service.models.wordpress

class ErrorResponse(
    val code: String,
    val message: String,
    val data: ErrorResponseData
) {
    companion object {
        const val restPostInvalidPageNumber = "rest_post_invalid_page_number"
    }
}
