/*
 * Holds two optional callbacks, for accept and decline, each defaulting to null.
 */
package ads.config

class ActionPair (private val onAccept: (() -> Unit)? = null,
                  private val onDecline: (() -> Unit)? = null) {

    fun getOnDecline(): (() -> Unit)? = onDecline
    fun getOnAccept() : (() -> Unit)? = onAccept
}
