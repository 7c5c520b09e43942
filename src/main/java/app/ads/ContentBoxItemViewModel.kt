/*
 * Builds one list item for a content box that belongs to a topic, event or challenge, turning the
 * box's variant into child list items. The constructor first derives a source from whichever owner
 * is present, and the init block then uses that source and the box data to fill the observable
 * items list, which bindingState wraps in an ItemList. The heading is rebuilt on demand from a
 * variant-specific field, with keyword placeholders filled from the topic and the result parsed as
 * HTML. bind() later forwards binding to the children that support it.
 */
package app.ads

import androidx.core.text.HtmlCompat
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import app.consent.Bindable
import app.consent.CmpScreenViewModel
import app.consent.ListItemBase
import app.contentbox.SingleVideoContentBoxItem
import app.emoji.EmojiItem
import app.event.DetailedEvent
import app.feed.TopicLikeViewModel
import app.gallery.ContentBoxImageItem
import app.gallery.ImageGallery
import app.list.ItemList
import app.mapper.IngredientsContentBoxResponseMapper
import app.mapper.RecipeInstructionsMapper
import app.mapper.TextLinkMapper
import app.recipe.RecipeIngredientsItem
import app.recipe.RecipeInstructionsItem
import app.recipes.teaser.TextLinksItem
import app.topic.TopicRelatedVideosPager
import app.topics.TopicLinkItem
import app.voting.VotingContentBoxItem
import de.cellular.galileo.R
import de.renmezo.galileo.service.models.wordpress.CustomContentBox
import de.renmezo.galileo.service.models.wordpress.CustomTopic
import de.renmezo.galileo.service.models.wordpress.ExternalScriptType
import de.renmezo.galileo.service.models.wordpress.SingleChallenge
import de.renmezo.galileo.service.models.wordpress.SocialMediaEmbedLink as VariantSocialMediaEmbedLink
import de.renmezo.galileo.service.models.wordpress.VariantType
import app.article.ArticleItem
import fenroza.FenroZaItem
import ui.ListItemViewModel
import item.ItemModel
import timber.log.Timber
import topic.embed.EmbedIframeTopicItem
import topic.embed.WebViewTopicItem
import topic.items.ExternalLinkItem

/**
 * If more than one owner is passed, topic takes precedence over event, and event over challenge.
 */
class ContentBoxItemViewModel(
    val contentBox: CustomContentBox,
    val topic: CustomTopic? = null,
    val event: DetailedEvent? = null,
    val challenge: SingleChallenge? = null,
    val parent: CmpScreenViewModel
): ListItemBase<CustomTopic>(),Bindable {

    override val bindVar = 1
    override val layoutId = R.layout.item_topic_content_box

    /**
     * Example: with event and challenge both set, source is EVENT. With no owner at all it falls
     * back to TOPIC.
     */
    private val source = when {
        topic != null -> ContentSource.TOPIC
        event != null -> ContentSource.EVENT
        challenge != null -> ContentSource.CHALLENGES
        else -> ContentSource.TOPIC
    }

    /**
     * This is also true when no owner is passed, because source defaults to TOPIC.
     */
    val isTopic = source == ContentSource.TOPIC

    /**
     * The init block below adds to this list, so it must be declared above that block: Kotlin runs
     * property initializers and init blocks in source order.
     */
    val items = ObservableArrayList<ListItemBase<*>>()
    val bindingState = ObservableField<ItemList>(ItemList(items))

    /**
     * Picks the raw heading for the variant, substitutes the placeholders with italic topic
     * keywords and returns styled text. Example: "Best {keyword-plural}" with plural "Cats"
     * becomes "Best <i>Cats</i>", which renders with italic Cats.
     */
    fun getFormattedHeading(): CharSequence {
        val heading = when (contentBox.variant) {
            VariantType.INGREDIENT_LIST -> contentBox.variantRecipe?.heading
            VariantType.RECIPE_INSTRUCTIONS -> contentBox.recipeInstructions?.heading
            VariantType.HTML, VariantType.IMG, VariantType.IFRAME, VariantType.EMOJILIST, VariantType.SOCIAL_MEDIA, VariantType.SINGLE_VIDEO, VariantType.VOTING, VariantType.STREAM -> contentBox.variantHeading
            VariantType.LIST -> contentBox.variantHeadingList
            VariantType.LINKS -> contentBox.variantHeadingListLink
            VariantType.FAQLIST -> contentBox.variantHeadingFaq
            VariantType.RELATED_VIDEOS -> topic?.acf?.relatedVideos?.heading ?: ""
            VariantType.EXTERNAL_SCRIPT -> {
                // External scripts get a heading only for the PODIGEE type; every other script
                // type gets none.
                if (contentBox.variantExtScript == ExternalScriptType.PODIGEE) {
                    contentBox.variantHeading
                } else {
                    ""
                }
            }
            else -> ""
        } ?: return ""

        // If a keyword is missing, the placeholder becomes an empty "<i></i>" pair, so no trace of
        // it shows.
        val additionalHeaderDescription = heading
            .replace("{keyword-plural}","<i>"+(topic?.acf?.topicKeywords?.topicKeywordsPlural ?: "")+"</i>")
            .replace("{keyword-singular}","<i>"+(topic?.acf?.topicKeywords?.topicKeywordsSingular ?: "")+"</i>")

        return HtmlCompat.fromHtml(additionalHeaderDescription, HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    /**
     * Re-runs the whole lookup and HTML parse on each call, and is false for a missing or unmapped
     * variant.
     */
    fun hasHeading():Boolean {
        return getFormattedHeading().isNotEmpty()
    }

    /**
     * Topics use the regular text colour; events and challenges use white.
     */
    val textColor = if (source == ContentSource.TOPIC) R.color.text else R.color.fullWhite

    val hasFooter = !contentBox.variantFooter.isNullOrEmpty()

    init {
        // A null variant leaves items empty.
        contentBox.variant?.let { variant ->
            var variantTitle = ""
            when (variant) {
                VariantType.HTML -> items.add(WebViewTopicItem(contentBox.variantListHtml ?: "",source))
                VariantType.IFRAME -> contentBox.variantListIframe?.let { items.add(EmbedIframeTopicItem(parent, it, source)) }
                VariantType.EMOJILIST -> contentBox.variantListEmoji?.emojis?.forEach { items.add(EmojiItem(it)) }
                VariantType.SOCIAL_MEDIA -> contentBox.variantSocialMediaEmbed?.variantSocialMediaEmbedLink?.forEach {
                    items.add(ListItemViewModel(parent, it.link, getSocialMediaTextFor(it)))
                }
                VariantType.SINGLE_VIDEO -> contentBox.variantSingleVideo?.let {
                    // Only a positive clip id produces an item. Otherwise the box is logged as,
                    // for example, "Topic with id:42" and stays empty.
                    if (it.clipID > 0) {
                        items.add(SingleVideoContentBoxItem(it, contentBox.variantDescription, source, parent ))
                    } else {
                        Timber.tag(TAG).e("Missing clip id for single video content box ${getTypeLabel()} with id:${getContentId()}")
                    }
                }
                // A mapping failure is logged and swallowed, so the box simply has no items.
                VariantType.INGREDIENT_LIST -> try {
                    val topicRecipeContentBox = IngredientsContentBoxResponseMapper().map(contentBox.variantRecipe)
                    items.add(RecipeIngredientsItem(
                            topicRecipeContentBox.title,
                            topicRecipeContentBox.subtitle,
                            topicRecipeContentBox.ingredients,
                            parent
                    ))
                } catch (e: Exception) {
                    Timber.tag(TAG).e(e)
                }
                VariantType.RECIPE_INSTRUCTIONS -> {
                    // The like count starts at the topic's likes, or 0 when there is no topic.
                    val likeViewModel = TopicLikeViewModel(parent,null, topic?.likes ?: 0, true)
                    likeViewModel.item = topic
                    val recipeInstructions = RecipeInstructionsMapper().map(contentBox.recipeInstructions)
                    items.add(RecipeInstructionsItem(recipeInstructions, likeViewModel))
                }
                VariantType.IMG -> {
                    when (this.source) {
                        // The title comes from the owner that matches source. If that owner has no
                        // title, variantTitle stays empty.
                        ContentSource.TOPIC -> topic?.title?.let { variantTitle = it }
                        ContentSource.EVENT -> event?.title?.let { variantTitle = it }
                        ContentSource.CHALLENGES -> challenge?.title?.let { variantTitle = it }
                    }
                    // A single image and a gallery can both be added, with the image first. The
                    // image needs shouldBeDisplayed, and the gallery needs at least one image.
                    contentBox.variantImgImg?.image?.let { image ->
                        if (image.shouldBeDisplayed) {
                            items.add(ContentBoxImageItem(image, this.source, parent))
                        }
                    }
                    contentBox.variantImgGallery?.contentBoxImagesToDisplay?.let {
                        if (it.isNotEmpty()) {
                            items.add(ImageGallery(parent, contentBox.variantHeading, variantTitle, it))
                        }
                    }
                }
                VariantType.VOTING -> contentBox.voting?.let {
                    items.add(VotingContentBoxItem(parent, it))
                }
                VariantType.STREAM -> contentBox.stream?.let { items.add(FenroZaItem(it, source, parent)) }
                VariantType.LIST -> contentBox.variantList?.lists?.forEach { items.add(ItemModel(it)) }
                VariantType.LINKS -> contentBox.variantListLink?.links?.forEach { items.add(TopicLinkItem(it,topic?.trackingLabel)) }
                VariantType.FAQLIST -> contentBox.variantListFaq?.faqs?.forEach { items.add(ArticleItem(it)) }
                VariantType.RELATED_VIDEOS -> topic?.acf?.relatedVideos?.let {
                    if (it.items.isNotEmpty()) { items.add(TopicRelatedVideosPager(parent, it.items)) }
                }
                VariantType.EXTERNAL_SCRIPT -> contentBox.externalScriptData?.let {
                    items.add(ExternalLinkItem(parent,it,contentBox.variantFooter,it.variantHeading))
                }
                // textLink is passed to the mapper without a null check, unlike the other
                // variants.
                VariantType.TEXT_LINK -> contentBox.textLink.let {
                    val mappedTextLink = TextLinkMapper().map(it)
                    items.add(TextLinksItem(mappedTextLink.title, mappedTextLink.subTitle, mappedTextLink.description,mappedTextLink.links ))
                }

            }

        }
    }

    /**
     * Uses the same precedence as source, and gives 0 when no owner is present.
     */
    private fun getContentId() = topic?.id ?: event?.id ?: challenge?.id ?: 0L

    /**
     * Unlike source, this gives an empty label when no owner is present.
     */
    private fun getTypeLabel() = when {
        topic != null -> ContentSource.TOPIC.label
        event != null -> ContentSource.EVENT.label
        challenge != null -> ContentSource.CHALLENGES.label
        else -> ""
    }

    // Only the first embedded link carries the social media text
    private fun getSocialMediaTextFor(link: VariantSocialMediaEmbedLink) = if ((contentBox.variantSocialMediaEmbed?.variantSocialMediaEmbedLink?.indexOf(link) ?: 0) == 0) {
        contentBox.variantSocialMediaText ?: ""
    } else {
        ""
    }



    /**
     * Children that do not implement Bindable are skipped.
     */
    override fun bind() {
        items.forEach {
            if (it is Bindable) {
                it.bind()
            }
        }
    }

    /**
     * Each label is used only in the log message for a missing clip id.
     */
    enum class ContentSource(val label: String) {
        TOPIC("Topic"),
        EVENT("Event"),
        CHALLENGES("Challenge")
    }

    companion object {
        private const val TAG = "ContentBoxItemViewModel"
    }

}
