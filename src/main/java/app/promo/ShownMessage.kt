/*
 * Records that the message with this id was shown, and when.
 */
package app.promo

class ShownMessage(
    val id: Long,
    val shownAt: String
)
