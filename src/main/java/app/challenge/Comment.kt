/*
 * Parcelable comment record in which liked is the only mutable field, so a like can be toggled in
 * place.
 */
package app.challenge

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class Comment(
        val id: Long,
        val threadId: Long,
        var liked: Boolean,
        val message: String,
        val author: Author,
        val timestamp: Long,
        val dateDisplayText: String,
        val isPinned: Boolean,
        val isReported: Boolean,
) : Parcelable
