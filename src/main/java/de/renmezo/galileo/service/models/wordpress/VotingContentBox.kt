/*
 * Voting content box read by Gson from cb_-prefixed JSON keys; title, description and link label
 * are declared non-null, while link and teaser image may be null.
 */
package de.renmezo.galileo.service.models.wordpress

import com.google.gson.annotations.SerializedName

class VotingContentBox(
    @SerializedName("cb_votingTitle") val votingTitle: String,
    @SerializedName("cb_votingDescription") val votingDescription: String,
    @SerializedName("cb_votingLink") val votingLink: String?,
    @SerializedName("cb_votingLinkLabel") val votingLinkLabel: String,
    @SerializedName("cb_votingTeaserImg") val votingTeaserImg: ContentBoxImage?,
)
