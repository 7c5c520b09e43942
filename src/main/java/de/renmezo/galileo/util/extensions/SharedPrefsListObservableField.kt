/*
 * Stores a list field as JSON in a preference under prefKey. Set writes the JSON, or an empty
 * string for null, before updating memory. Get parses the stored string only while the in-memory
 * value is null and caches the result.
 */
package de.renmezo.galileo.util.extensions

import androidx.databinding.ObservableField
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import de.renmezo.galileo.core.app
import de.renmezo.galileo.util.bindSharedPreference
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Implementation of observable field with shared preference data source.
 * Use it only with specific <T>, type info lost after serialization.
 * Uses [Gson.fromJson] for json to object conversion.
 */
class SharedPrefsListObservableField<T : Any>(prefKey: String, defaultValue: List<T>? = null) : ObservableField<List<T>>(defaultValue),
    KoinComponent {

    private val gson: Gson by inject()
    private var preference: String by bindSharedPreference(app(), prefKey, "")

    override fun get() = super.get().let {
        if (it == null && preference.isNotEmpty()) {
            try {
                // T is a type variable, so Gson cannot see the element class and object elements
                // come back as its default types.
                val type = object : TypeToken<List<T>>() {}.type
                gson.fromJson<List<T>>(preference, type).also {
                    super.set(it)
                }
            } catch (ex: JsonSyntaxException) {
                // The unparsable string stays stored, so every later get tries to parse it again
                // and returns null.
                super.set(null)
                it
            }
        } else {
            it
        }
    }

    override fun set(value: List<T>?) {
        preference = if (value == null) {
            ""
        } else {
            gson.toJson(value) ?: ""
        }
        super.set(value)
    }

}
