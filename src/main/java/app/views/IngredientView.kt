/*
 * A row view for one ingredient. Construction inflates the ingredient item layout into the view
 * and adds 16 dp bottom padding and an underline background. setIngredient then fills the quantity
 * and description texts.
 */
package app.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.player.dpToPx
import de.cellular.galileo.R

class IngredientView @JvmOverloads constructor(
    context : Context, attrs: AttributeSet? = null, defStyleAttr : Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // This view is the root, so the inflated views become its children and setIngredient's
        // lookups find them.
        inflater.inflate(R.layout.view_ingredient_item, this)
        setPadding(0, 0, 0, 16.dpToPx().toInt())
        setBackgroundResource(R.drawable.underline_shape)
    }

    fun setIngredient(quantity: String, description: String) {
        findViewById<AppCompatTextView>(R.id.quantity).text = quantity
        findViewById<AppCompatTextView>(R.id.description).text = description
    }
}
