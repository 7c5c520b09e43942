package de.renmezo.galileo.util.extensions

import androidx.databinding.ObservableField
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import de.renmezo.galileo.core.app
import de.renmezo.galileo.util.bindSharedPreference
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Implementation of observable field with shared preference data source.
 * Empty string used for null values.
 * Uses [Gson.fromJson] for json to object conversion.
 */
class SharedPrefsObservableField<T : Any>(private val clazz: Class<T>, prefKey: String, defaultValue: T? = null) :
    ObservableField<T>(defaultValue), KoinComponent {

    private val gson: Gson by inject()
    private var preference: String by bindSharedPreference(app(), prefKey, "")

    init {
        if (preference.isNotEmpty()) {
            try {
                gson.fromJson(preference, clazz)?.let { super.set(it) }
            } catch (ex: JsonSyntaxException) {
                // The default value is kept when the stored string cannot be parsed.
            }
        }
    }

    /**
     * Stored JSON is read only while the in-memory value is null; a non-null defaultValue is
     * replaced by it at construction.
     */
    override fun get() = super.get().let {
        if (it == null && preference.isNotEmpty()) {
            try {
                gson.fromJson(preference, clazz).also {
                    super.set(it)
                }
            } catch (ex: JsonSyntaxException) {
                // The stored string is kept, so every later get parses it again and returns null.
                super.set(null)
                it
            }
        } else {
            it
        }
    }

    override fun set(value: T?) {
        // The preference is written before super.set, so observers notified by it already find the
        // new value persisted; null is stored as "".
        preference = if (value == null) {
            ""
        } else {
            gson.toJson(value) ?: ""
        }
        super.set(value)
    }

}
