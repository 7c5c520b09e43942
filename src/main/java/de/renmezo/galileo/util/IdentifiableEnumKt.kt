/*
 * Maps a numeric string or Long back to the enum constant with that stableId.
 */
@file:JvmName("IdentifiableEnumKt")

package de.renmezo.galileo.util

private inline fun <reified T : Enum<T>> String.deserialiseEnum(): T? where T : IdentifiableEnum {
    return this.toLongOrNull()?.deserialiseEnum<T>()
}

private inline fun <reified T : Enum<T>> Long.deserialiseEnum(): T? where T : IdentifiableEnum {
    // Ids below 1 give null, as do unparsable strings like "abc" and ids that no constant carries.
    return if (this < 1) { null } else {
        T::class.java.enumConstants?.firstOrNull { it.stableId == this }
    }
}
