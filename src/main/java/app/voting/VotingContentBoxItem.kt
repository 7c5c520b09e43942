/*
 * List item that binds a voting content box to its layout. It supplies the box's teaser image URL
 * and opens its voting link in a web view screen through the parent view model.
 */
package app.voting

import android.net.Uri
import android.os.Bundle
import app.consent.CmpScreenViewModel
import app.consent.ListItemBase
import app.content.toAbsoluteUrl
import navigation.ActivityNavigation
import de.cellular.galileo.R
import de.renmezo.galileo.feature.webview.DefaultWebViewActivity
import de.renmezo.galileo.feature.webview.WebViewStyle
import de.renmezo.galileo.service.models.wordpress.ImageResolution
import de.renmezo.galileo.service.models.wordpress.VotingContentBox

class VotingContentBoxItem(private val parent: CmpScreenViewModel,
                           val votingContentBox: VotingContentBox) : ListItemBase<Unit>() {
    override val layoutId: Int = R.layout.item_voting_content_box

    override val bindVar: Int = 1

    /**
     * Recomputed on every read; the media resolutions are passed in the order shown, and a missing
     * image or a null absolute URL yields an empty string.
     */
    val votingImageUrl: String
        get() {
            val media = votingContentBox.votingTeaserImg
            val picUrl = media?.getImageUrl(
                ImageResolution.MEDIUM_LARGE,
                ImageResolution.MEDIUM,
                ImageResolution.LARGE,
                ImageResolution.THUMBNAIL
            )

            if(picUrl != null) {
                return picUrl.toAbsoluteUrl() ?: "";
            }else{
                return ""
            }
        }

    /**
     * The bundle asks for a back button and a fixed web view style, and parent.showScreen then
     * handles navigation, receiving the parsed link with it.
     */
    fun openVotingLink(){
        val votingLink = votingContentBox.votingLink
        val intentUrl = Uri.parse(votingLink);
        val payload = Bundle().apply {
            putBoolean("showBackButton", true);
            putSerializable("ARG_WEB_VIEW_DESTINATION_TYPE", WebViewStyle.MONTEROSA)
        }
        parent.showScreen(
            ActivityNavigation(DefaultWebViewActivity::class.java, payload, intentUrl)
        );
    }

}
