/*
 * Binds a text pair to an EventPointsView's circle, participation indicator and points label. A
 * missing or empty second text hides all three. Otherwise the label shows the second text followed
 * by the event points string. If the first text is present, the label instead shows the first text
 * in bold, a slash, then the second, and the indicator is shown.
 */
@file:JvmName("EventPointsBinder")

package app.views

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.databinding.ObservableField
import de.cellular.galileo.R
import de.renmezo.galileo.custom.EventPointsView
import de.renmezo.galileo.util.LazyProviders

fun EventPointsView.bindEventPoints(observable: ObservableField<EventPointsView.TextPair?>?) {
    // A null observable or null pair leaves the views as they were.
    observable?.get()?.let { eventPoints ->
        val emptyRightText = eventPoints.second.isNullOrEmpty()

        findViewById<View>(R.id.circle).visibility = if (emptyRightText) View.GONE else View.VISIBLE

        val participateIndicator = findViewById<View>(R.id.participate_indicator)
        participateIndicator.visibility = View.GONE

        val eventPointsLabel = findViewById<TextView>(R.id.points_label)
        eventPointsLabel.visibility = if (emptyRightText) View.GONE else View.VISIBLE

        if(emptyRightText) {
            return@let
        }

        val spannedText = SpannableStringBuilder()
        val leftText =
            if (eventPoints.first.isNullOrEmpty()) {
                participateIndicator.visibility = View.GONE
                LazyProviders.getStringResources()
                    .getString(R.string.event_points)
            } else {
                participateIndicator.visibility = View.VISIBLE
                // The first text leads the label, so "5" and "10" give "5 / 10".
                spannedText.append(eventPoints.first, StyleSpan(Typeface.BOLD), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spannedText.append(" / ")
                ""
            }

        spannedText.append(eventPoints.second)
        spannedText.append(leftText)

        eventPointsLabel.text = spannedText
    }
}
