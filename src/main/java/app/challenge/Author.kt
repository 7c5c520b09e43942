/*
 * Parcelable comment author carrying only a name, so it can travel inside Comment.
 */
package app.challenge

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class Author(
        val name: String,
) : Parcelable
