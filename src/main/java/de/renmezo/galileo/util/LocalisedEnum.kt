/*
 * Lets an enum give a display name from a string resource, and a serialised name from its Gson
 * SerializedName annotation.
 */
package de.renmezo.galileo.util

import androidx.annotation.StringRes

import com.google.gson.annotations.SerializedName

interface LocalisedEnum {
    @get:StringRes
    val stringRes: Int

    fun getLocalisedName(): String {
        return if (stringRes == 0) ""
        else strings[stringRes]
    }

    @Throws(NoSuchFieldException::class)
    fun serialise(): String {
        val enumValue = this as Enum<*>

        // Looks up the constant's public field by its enum name. Without the annotation, the plain
        // enum name is returned.
        return javaClass.getField(enumValue.name).getAnnotation(SerializedName::class.java)?.value ?: enumValue.name
    }

}
