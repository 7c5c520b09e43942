/*
 * Builds the child item view models shown inside one topic content box, picking them by the box's
 * variant, and supplies the box heading. The init block fills items once at construction, and
 * recyclerData hands that list to the recycler. The header is rebuilt from the model on every
 * read, so it follows any later change to the topic's keywords.
 */
package de.renmezo.galileo.feature.topic.content.contentboxes

import androidx.core.text.HtmlCompat
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import com.galtezo.core.recyclerview.RecyclerData
import de.renmezo.galileo.R
import de.renmezo.galileo.core.mvvm.BaseItemViewModel
import de.renmezo.galileo.feature.topic.TopicViewModel
import de.renmezo.galileo.feature.topic.content.contentboxes.emojilist.TopicEmojiListViewModel
import de.renmezo.galileo.feature.topic.content.contentboxes.image.TopicImageGalleryViewModel
import de.renmezo.galileo.feature.topic.content.contentboxes.image.TopicImageViewModel
import de.renmezo.galileo.feature.topic.content.contentboxes.linklist.TopicLinkListViewModel
import de.renmezo.galileo.feature.topic.content.contentboxes.list.TopicListViewModel
import de.renmezo.galileo.feature.topic.content.contentboxes.relatedvideos.TopicRelatedVideosViewPagerItemViewModel
import de.renmezo.galileo.feature.topic.content.contentboxes.simplewebview.TopicSimpleWebViewViewModel
import de.renmezo.galileo.feature.topic.content.contentboxes.socialmedia.TopicSocialMediaViewModel
import de.renmezo.galileo.service.models.wordpress.CustomContentBox
import de.renmezo.galileo.service.models.wordpress.CustomTopic
import de.renmezo.galileo.service.models.wordpress.VariantType

class TopicContentBoxItemViewModel(val parent: TopicViewModel, val topic: CustomTopic, val model: CustomContentBox) : BaseItemViewModel<CustomTopic>() {
    var items: ObservableArrayList<BaseItemViewModel<*>> = ObservableArrayList()
    /**
     * Created once from items at construction, so assigning a new list to items later does not
     * replace the list held here.
     */
    val recyclerData: ObservableField<RecyclerData> = ObservableField(RecyclerData(items))
    override val bindVar = 1
    override var layoutId = R.layout.item_topic_content_box
    /**
     * Each read rebuilds and parses header, so the header is hidden when the variant has no
     * heading or its template is null or empty.
     */
    val headerVisible: Boolean
        get() {
            return header.isNotEmpty()
        }
    // Heading of the current variant with the keyword placeholders replaced by the topic's keywords in italics
    val header: CharSequence
        get() {
            // A null or unlisted variant goes to else, which gives an empty template and so no
            // header.
            val template = when(model.variant) {
                VariantType.HTML, VariantType.IMG, VariantType.IFRAME, VariantType.EMOJILIST, VariantType.SOCIAL_MEDIA -> model.variantHeading
                VariantType.LIST -> model.variantHeadingList
                VariantType.LINKS -> model.variantHeadingListLink
                VariantType.RELATED_VIDEOS -> topic.acf?.relatedVideos?.heading ?: ""
                else -> ""
            }
            // Example: template "Best {keyword-plural}" with plural keyword "Cats" becomes "Best
            // <i>Cats</i>", which then renders as italic styled text; a missing keyword leaves
            // empty italic tags.
            return template?.replace("{keyword-plural}", "<i>${topic.acf?.topicKeywords?.topicKeywordsPlural ?: ""}</i>")?.
                    replace("{keyword-singular}", "<i>${topic.acf?.topicKeywords?.topicKeywordsSingular ?: ""}</i>")?.
                    let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT) } ?: ""
        }

    /**
     * Runs once, so items reflect the variant and content at creation time only; a null variant
     * leaves items empty.
     */
    init {
        model.variant?.let {
            when(it) {
                VariantType.HTML -> {
                    // A missing HTML body still adds one web view item, with an empty string.
                    items.add(TopicSimpleWebViewViewModel(model.variantListHtml ?: ""))
                }

                VariantType.LIST -> {
                    model.variantList?.lists?.forEach {
                        items.add(TopicListViewModel(it))
                    }
                }
                VariantType.EMOJILIST -> {
                     model.variantListEmoji?.emojis?.forEach { emoji ->
                         items.add(TopicEmojiListViewModel(emoji))
                     }
                }
                VariantType.IMG -> {
                    // The single image and the gallery are checked separately, so a box can hold
                    // neither, either, or both, with the image first.
                    model.variantImgImg?.image?.takeIf { it.shouldBeDisplayed }?.let {
                        items.add(TopicImageViewModel(parent, it))
                    }
                    model.variantImgGallery?.contentBoxImagesToDisplay?.takeIf { it.isNotEmpty() }?.let {
                        items.add(TopicImageGalleryViewModel(parent, it))
                    }
                }
                VariantType.LINKS -> {
                    model.variantListLink?.links?.forEach { link ->
                        items.add(TopicLinkListViewModel(link))
                    }
                }
                VariantType.IFRAME -> {
                    model.variantListIframe?.let {iframe ->
                        items.add(TopicSimpleWebViewViewModel(iframe))
                    }
                }
               VariantType.RELATED_VIDEOS -> {
                   // All related videos go into one pager item, added only when there is at least
                   // one video.
                   topic.acf?.relatedVideos?.let { videos ->
                       if (videos.items.isNotEmpty()) {
                           items.add(TopicRelatedVideosViewPagerItemViewModel(parent, videos.items))
                       }
                   }
               }
                VariantType.SOCIAL_MEDIA -> {
                    // Only the first embed link is used; missing values fall back to empty
                    // strings, so this variant always adds exactly one item.
                    items.add(TopicSocialMediaViewModel(model.variantSocialMediaEmbed?.variantSocialMediaEmbedLink?.firstOrNull()?.link ?: "", model.variantSocialMediaText ?: ""))
                }
                else -> {}
            }
        }
    }
}
