/*
 * Builds an Android Bundle from key/value pairs by choosing the typed put method that fits each
 * value's runtime class. The order of the when branches sets which method wins when a value
 * matches several types. Bundle comes before Parcelable, String arrays before CharSequence arrays,
 * and all arrays before Serializable, because Java arrays are themselves Serializable. Values that
 * fit none of the branches throw IllegalArgumentException, naming the class and key.
 */
@file:JvmName("BundleBuilder")

package app.bundle

import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import java.io.Serializable

fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle {
    // The pair count is only an initial capacity; a repeated key simply overwrites the earlier
    // entry.
    val bundle = Bundle(pairs.size)
    for ((key, value) in pairs) {
        when (value) {
            // A null value still creates the key, stored as a null String entry, so containsKey
            // reports true for it.
            null -> bundle.putString(key, null)
            is Boolean -> bundle.putBoolean(key, value)
            is Byte -> bundle.putByte(key, value)
            is Char -> bundle.putChar(key, value)
            is Double -> bundle.putDouble(key, value)
            is Float -> bundle.putFloat(key, value)
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is Short -> bundle.putShort(key, value)
            is Bundle -> bundle.putBundle(key, value)
            is CharSequence -> bundle.putCharSequence(key, value)
            is Parcelable -> bundle.putParcelable(key, value)
            is BooleanArray -> bundle.putBooleanArray(key, value)
            is ByteArray -> bundle.putByteArray(key, value)
            is CharArray -> bundle.putCharArray(key, value)
            is DoubleArray -> bundle.putDoubleArray(key, value)
            is FloatArray -> bundle.putFloatArray(key, value)
            is IntArray -> bundle.putIntArray(key, value)
            is LongArray -> bundle.putLongArray(key, value)
            is ShortArray -> bundle.putShortArray(key, value)
            is Array<*> -> {
                // The declared element type decides the branch, not the elements' own classes: an
                // Array<Any> holding strings has component type Object, matches nothing below, and
                // throws.
                val componentType = value::class.java.componentType!!
                when {
                    Parcelable::class.java.isAssignableFrom(componentType) ->
                        bundle.putParcelableArray(key, value as Array<Parcelable>)
                    // String is a CharSequence, so this check has to come before the next one for
                    // String arrays to get putStringArray.
                    String::class.java.isAssignableFrom(componentType) ->
                        bundle.putStringArray(key, value as Array<String>)
                    CharSequence::class.java.isAssignableFrom(componentType) ->
                        bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                    // Other arrays with a Serializable element type are stored whole as one
                    // Serializable; for example, an Array<Int> of boxed integers lands here.
                    Serializable::class.java.isAssignableFrom(componentType) ->
                        bundle.putSerializable(key, value as Serializable)
                    else -> throw IllegalArgumentException(
                        "Illegal value array type ${componentType.canonicalName} for key \"$key\"")
                }
            }
            is Serializable -> bundle.putSerializable(key, value)
            else -> when {
                // These types are accepted only from the API level that added the matching put
                // method; on older devices they fall through to the exception.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && value is IBinder ->
                    bundle.putBinder(key, value)
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && value is Size ->
                    bundle.putSize(key, value)
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && value is SizeF ->
                    bundle.putSizeF(key, value)
                else -> throw IllegalArgumentException(
                    "Illegal value type ${value::class.java.canonicalName} for key \"$key\"")
            }
        }
    }
    return bundle
}
