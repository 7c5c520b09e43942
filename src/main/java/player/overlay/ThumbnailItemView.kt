/*
 * Builds a vertical item that shows a thumbnail image inside a card above a centred timestamp
 * label, with horizontal side padding taken from resources. The public setters pass the image,
 * text, elevation and corner radius straight to the child views, and clearImage removes the
 * current drawable.
 */
package player.overlay

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import player.R

/**
 * Only a Context constructor exists, so this view cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
class ThumbnailItemView(context: Context) : LinearLayout(context) {
    private val card = CardView(context)
    private val image = ImageView(context)
    private val timestamp = TextView(context)

    fun clearImage() {
        image.setImageDrawable(null)
    }

    fun setCardElevation(value: Float) {
        card.cardElevation = value
    }

    fun setRadius(value: Float) {
        card.radius = value
    }

    fun setImageBitmap(bitmap: Bitmap) {
        image.setImageBitmap(bitmap)
    }

    fun setTimestamp(string: String) {
        timestamp.text = string
    }

    init {
        // Lets children draw into the side padding instead of being clipped at it.
        clipToPadding = false
        orientation = VERTICAL

        setPadding(
            resources.getDimension(R.dimen.side_padding).toInt(),
            0,
            resources.getDimension(R.dimen.side_padding).toInt(),
            0
        )

        timestamp.setTextColor(resources.getColor(R.color.timestampColor))
        // getDimension returns pixels while textSize takes scaled units, so dividing by density
        // converts back; 24 px at density 2.0 gives 12.
        timestamp.textSize = resources.getDimension(R.dimen.timestamp_text_size) / resources.displayMetrics.density
        timestamp.gravity = Gravity.CENTER
        timestamp.setPadding(0, resources.getDimension(R.dimen.timestamp_top_padding).toInt(), 0, 0)

        // Added first, so the card sits above the timestamp.
        addView(card)
        addView(
            timestamp,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )

        // Keeps the image's aspect ratio when it is scaled to the card's width.
        image.adjustViewBounds = true

        card.setCardBackgroundColor(resources.getColor(R.color.cardBackground))
        card.addView(
            image,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        )
    }
}
