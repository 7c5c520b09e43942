/*
 * Holds a video's id, slug, title and numeric video id with hand-written value semantics:
 * instances are equal, hash alike and print alike exactly when all four fields match, private ones
 * included.
 */
package app.challenge

class EpgVideo(
    private val id: String,
    private val slug: String,
    val title: String,
    val videoId: Long,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EpgVideo

        if (id != other.id) return false
        if (slug != other.slug) return false
        if (title != other.title) return false
        if (videoId != other.videoId) return false

        return true
    }

    /**
     * Folds the four field hashes as result = 31 * result + next, so hashes 1 then 2 give 33; Int
     * overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + slug.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + videoId.hashCode()
        return result
    }

    override fun toString(): String {
        return "EPGVideo(" +
            "id=$id, " +
            "slug=$slug, " +
            "title=$title, " +
            "videoId=$videoId" +
            ")"
    }
}
