/*
 * Holds the full details of one challenge event: timing, format settings, optional comment,
 * content-box, next-topic and thumbnail data, quiz and voting fields, a share link and a list of
 * call-to-action states. The class gives itself value semantics by hand: equals compares all 23
 * constructor properties, hashCode folds the same 23 in the same order, and toString prints each
 * of them. Only serverDate can be reassigned after construction.
 */
package app.challenge

import app.challenge.EventDetails.CtaState
import de.renmezo.galileo.service.models.wordpress.CustomContentBox
import de.renmezo.galileo.service.models.wordpress.CustomNextTopic
import de.renmezo.galileo.service.models.wordpress.EventThumbnails
import org.threeten.bp.ZonedDateTime as e_2

class EventDetails(
    val challenge: Long,
    val challengeProjectId: String,
    val commentsDetails: CommentsDetails?,
    val contentBoxes: List<CustomContentBox>?,
    val ctaStates: List<CtaState>,
    val description: String,
    val endDate: e_2,
    val externalEventId: String,
    val eventThumbnails: EventThumbnails?,
    val format: String,
    val formatConfig: EventColors,
    val id: Long,
    val nextTopics: List<CustomNextTopic>?,
    val points: Int?,
    val quizId: String?,
    private val quizVotingButton: String,
    val startDate: e_2,
    val title: String,
    val type: String,
    val typeLabel: String,
    private val votingLink: String,
    var serverDate: e_2?,
    val shareLink: String,
) {
    /**
     * Closed set of call-to-action phases; every subtype is a data class, so two states are equal
     * only when they are the same phase with the same button text and link.
     */
    sealed class CtaState {
        abstract val buttonText: String
        abstract val link: String

        /**
         * Before, During and After carry the same two fields, so only the subtype tells the phases
         * apart; a Before and an After with equal text and link are still unequal.
         */
        data class Before(override val buttonText: String, override val link: String) : CtaState()

        data class During(override val buttonText: String, override val link: String) : CtaState()

        data class After(override val buttonText: String, override val link: String) : CtaState()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is final and this compares runtime classes, so null or any other type returns
        // false here and the cast below cannot fail.
        if (javaClass != other?.javaClass) return false

        other as EventDetails

        if (challenge != other.challenge) return false
        if (challengeProjectId != other.challengeProjectId) return false
        if (commentsDetails != other.commentsDetails) return false
        if (contentBoxes != other.contentBoxes) return false
        // List equality goes element by element in order, so the same CTA states in a different
        // order make two details unequal.
        if (ctaStates != other.ctaStates) return false
        if (description != other.description) return false
        if (endDate != other.endDate) return false
        if (externalEventId != other.externalEventId) return false
        if (eventThumbnails != other.eventThumbnails) return false
        if (format != other.format) return false
        if (formatConfig != other.formatConfig) return false
        if (id != other.id) return false
        if (nextTopics != other.nextTopics) return false
        if (points != other.points) return false
        if (quizId != other.quizId) return false
        if (quizVotingButton != other.quizVotingButton) return false
        if (startDate != other.startDate) return false
        if (title != other.title) return false
        if (type != other.type) return false
        if (typeLabel != other.typeLabel) return false
        if (votingLink != other.votingLink) return false
        // serverDate is a var, so reassigning it changes both equality and hash; an instance
        // stored in a hash-based set, or used as a map key, must keep it fixed while stored.
        if (serverDate != other.serverDate) return false
        if (shareLink != other.shareLink) return false

        return true
    }

    override fun hashCode(): Int {
        var result = challenge.hashCode()
        result = 31 * result + challengeProjectId.hashCode()
        // A null optional contributes 0, the same as a field whose hash is 0; equals still tells
        // the two apart.
        result = 31 * result + (commentsDetails?.hashCode() ?: 0)
        result = 31 * result + (contentBoxes?.hashCode() ?: 0)
        result = 31 * result + ctaStates.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + endDate.hashCode()
        result = 31 * result + externalEventId.hashCode()
        result = 31 * result + (eventThumbnails?.hashCode() ?: 0)
        result = 31 * result + format.hashCode()
        result = 31 * result + formatConfig.hashCode()
        // id is a Long, whose hash xors its upper and lower 32 bits before the multiply-and-add.
        result = 31 * result + id.hashCode()
        result = 31 * result + (nextTopics?.hashCode() ?: 0)
        result = 31 * result + (points?.hashCode() ?: 0)
        result = 31 * result + (quizId?.hashCode() ?: 0)
        result = 31 * result + quizVotingButton.hashCode()
        result = 31 * result + startDate.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + typeLabel.hashCode()
        result = 31 * result + votingLink.hashCode()
        result = 31 * result + (serverDate?.hashCode() ?: 0)
        result = 31 * result + shareLink.hashCode()
        return result
    }

    /**
     * quizVotingButton and votingLink are printed even though they are private, so this text shows
     * every stored value.
     */
    override fun toString(): String {
        return "EventDetails(" +
            "challenge=$challenge, " +
            "challengeProjectId=$challengeProjectId, " +
            "commentsDetails=$commentsDetails, " +
            "contentBoxes=$contentBoxes, " +
            "ctaStates=$ctaStates, " +
            "description=$description, " +
            "endDate=$endDate, " +
            "externalEventId=$externalEventId, " +
            "eventThumbnails=$eventThumbnails, " +
            "format=$format, " +
            "formatConfig=$formatConfig, " +
            "id=$id, " +
            "nextTopics=$nextTopics, " +
            "points=$points, " +
            "quizId=$quizId, " +
            "quizVotingButton=$quizVotingButton, " +
            "startDate=$startDate, " +
            "title=$title, " +
            "type=$type, " +
            "typeLabel=$typeLabel, " +
            "votingLink=$votingLink, " +
            "serverDate=$serverDate, " +
            "shareLink=$shareLink" +
            ")"
    }
}
