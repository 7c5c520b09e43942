/*
 * Short or long promo message kinds; fromValue returns null for any other string.
 */
package app.promo

enum class MessageType(val value: String){
    SHORT("short"),
    LONG("long");

    companion object {
        private val byValue = MessageType.values().associateBy { it.value }
        fun fromValue(type: String) = byValue[type]
    }
}
