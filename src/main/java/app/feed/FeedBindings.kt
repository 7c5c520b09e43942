/*
 * Binding adapter for "selected" on text views: true marks the view selected and uses the bold
 * font, false uses the regular one.
 */
package app.feed

import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.BindingAdapter
import androidx.core.content.res.ResourcesCompat as FontLoader
import de.cellular.galileo.R

@BindingAdapter("selected", requireAll = true)
fun AppCompatTextView.bindSelected(
    selected: Boolean?,
) {
    // A null value leaves selection and typeface unchanged.
    selected ?: return
    isSelected = selected
    typeface = if (selected) FontLoader.getFont(
        context,
        R.font.open_sans_bold
    )
    else FontLoader.getFont(
        context,
        R.font.open_sans_regular
    )
}
