/*
 * Appends two text views per recipe instruction to a LinearLayout: a bold header, then a regular
 * description. Both are 14sp and black. Each description has 16dp of bottom padding to space out
 * the steps. Views follow any existing children in list order, and an empty list adds nothing.
 */
@file:JvmName("InstructionsRenderer")

package app.recipe

import android.util.TypedValue
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.challenge.RecipeInstruction
import androidx.core.content.ContextCompat as ColorLoader
import app.player.dpToPx
import de.cellular.galileo.R
import androidx.core.content.res.ResourcesCompat as FontLoader

fun LinearLayout.addInstructions(instructions : List<RecipeInstruction>) {

    // Each instruction adds exactly two children, header then description, so the child count
    // grows by twice the list size.
    for (instruction in instructions)  {
            val header = AppCompatTextView(context)
            // Both dimensions wrap the text rather than filling the row.
            header.setLayoutParams(
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
            )
            header.text = instruction.header
            header.typeface = FontLoader.getFont(context, R.font.open_sans_bold)
            header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
            header.setTextColor(ColorLoader.getColor(context, R.color.black))
            addView(header)

            val description = AppCompatTextView(context)
            description.setLayoutParams(
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
            )
            description.text = instruction.description
            description.typeface = FontLoader.getFont(context, R.font.open_sans_regular)
            description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
            description.setTextColor(ColorLoader.getColor(context, R.color.black))
            // 16 dp is converted to pixels for this device. It is padding, not margin, so the gap
            // sits inside the description view, above the next header.
            description.setPadding(0, 0, 0, 16.dpToPx().toInt())
            addView(description)

    }
}
