package de.renmezo.galileo.util

import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName as DisplayName

interface Localised {
  @get:StringRes
  val stringRes: Int

  /**
   * A resource id of 0 yields an empty name.
   */
  val localisedName: String
    get() = if (stringRes == 0) "" else stringResources.getString(stringRes)

  // Uses the name annotated on the enum constant, else the constant's own name
  fun resolveAnnotatedName(): String {
    val clazz = this::class.java
    // This cast throws unless the implementer is an enum.
    val myEnum = this as Enum<*>
    val fieldEnum = clazz.getField(myEnum.name)
    return fieldEnum.getAnnotation(DisplayName::class.java)?.value ?: myEnum.name
  }
}
