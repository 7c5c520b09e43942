/*
 * Fetches string resources through the application context: plain, formatted, plural, or colored
 * over the whole text.
 */
package de.renmezo.galileo.util

import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import de.renmezo.galileo.core.app

class AppStrings {
    operator fun get(@StringRes id: Int?): String {
        // A null or 0 id returns an empty string without a lookup, since 0 is never a valid
        // resource id.
        return if (id == null || id == 0) {
            ""
        } else {
            app().getString(id)
        }
    }

    fun getWithColor(@StringRes stringRes: Int, @ColorInt colorInt: Int) : CharSequence {
        val spannableText = SpannableString(get(stringRes))
        // The span runs from 0 to the text length, so every character gets the color.
        spannableText.setSpan(ForegroundColorSpan(colorInt), 0, spannableText.length, 0)
        return spannableText
    }

    fun getPlural(@PluralsRes id: Int, quantity: Int): String {
        // Only picks the plural form for quantity. No format arguments are applied, so
        // placeholders in the text stay as written.
        return app().resources.getQuantityString(id, quantity)
    }

    operator fun get(id: Int?, vararg args: Any?): String {
        return if (id == null || id == 0) {
            ""
        } else {
            app().getString(id, *args)
        }
    }
}
