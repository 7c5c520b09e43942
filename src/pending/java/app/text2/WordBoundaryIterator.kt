/*
 * Prepares a locale-specific word BreakIterator over a window of the text around start..end,
 * checking both indices first.
 */
package app.text2

import textutil.TextRangeView
import java.text.BreakIterator
import java.util.Locale

class WordBoundaryIterator(private val text: CharSequence, start: Int, end: Int, locale: Locale) {

    private val iterator: BreakIterator

    init {
        require(start in 0..text.length) { "input start index is outside the CharSequence" }
        require(end in 0..text.length) { "input end index is outside the CharSequence" }

        iterator = BreakIterator.getWordInstance(locale)

        // The window grows by 50 characters on each side, clamped to the text; for example, start
        // 20, end 100 and length 120 give the window 0..120.
        val expandedStart = Math.max(0, start - WORD_ITERATOR_INTERVAL)
        val expandedEnd = Math.min(text.length, end + WORD_ITERATOR_INTERVAL)

        // The iterator sees the start..end slice of the text, widened on both sides.
        iterator.setText(TextRangeView(text, expandedStart, expandedEnd))
    }

    companion object WordBoundaryMarker {
        private const val WORD_ITERATOR_INTERVAL = 50
    }
}
