/*
 * Holds one content box parsed from JSON, in which the variant string decides which of the many
 * nullable fields matter; the SerializedName annotations map the snake_case JSON keys to these
 * properties. The variant property turns that string into a VariantType, and both
 * shouldBeDisplayed and externalScriptData branch on the result, so a new variant string has to be
 * added to variant before either check can see it.
 */
package de.renmezo.galileo.service.models.wordpress

import com.google.gson.annotations.SerializedName as c_2

class CustomContentBox(
        val variantHeading: String?,
        val variantHeadingList: String?,
        val variantList: VariantList?,
        val variantListEmoji: VariantEmojiList?,
        @field:c_2("variant_faq") val variantListFaq: VariantFAQList?,
        @field:c_2("recipe_ingredients") val variantRecipe: IngredientsContentBoxResponse?,
        @field:c_2("variant_text_link") val textLink: TextLinkContentBoxResponse?,
        val variantImgImg: VariantImage?,
        val variantImgGallery: VariantImgGalleryList?,
        val variantHeadingListLink: String?,
        @field:c_2("variant_heading_faq") val variantHeadingFaq: String?,
        val variantListLink: VariantListLink?,
        val variantListHtml: String?,
        val variantListIframe: String?,
        val variantSocialMediaText: String?,
        val variantDescription: String?,
        val variantSocialMediaEmbed: SocialMediaEmbedLinkList? = null,
        val variantSingleVideo: SingleVideoData? = null,
        val variantFooter: String? = null,
        val apester: String? = null,
        val podigee: String? = null,
        val riddle: String? = null,
        val variantExtScript: ExternalScriptType? = null,
        @field:c_2("variant") val variantString: String,
        val voting: VotingContentBox?,
        val stream: FenroZa?,
        @field:c_2("recipe_instructions") val recipeInstructions: RecipeInstructionsBoxResponse?
) {

    /**
     * Only for external-script boxes: the payload field that matches variantExtScript is paired
     * with the heading, and a missing payload or heading becomes an empty string. Any other
     * variant, or a null or unmatched script type, gives null.
     */
    val externalScriptData
        get() = when {
            variant == VariantType.EXTERNAL_SCRIPT -> {
                when (variantExtScript) {
                    ExternalScriptType.PODIGEE -> ExternalScriptData(ExternalScriptType.PODIGEE, podigee ?: "", variantHeading ?: "")
                    ExternalScriptType.APESTER -> ExternalScriptData(ExternalScriptType.APESTER, apester ?: "", variantHeading ?: "")
                    ExternalScriptType.RIDDLE -> ExternalScriptData(ExternalScriptType.RIDDLE, riddle ?: "", variantHeading ?: "")
                    else -> null
                }
            }
            else -> null
        }

    /**
     * Unknown variants are hidden, a single video needs its data, and an image box needs either a
     * displayable single image or a non-empty gallery. All other known variants show. For example,
     * "img" with no image and an empty gallery gives false.
     */
    val shouldBeDisplayed: Boolean
        get() {
            return when (variant) {
                null -> false
                VariantType.SINGLE_VIDEO -> this.variantSingleVideo != null
                VariantType.IMG -> {
                    this.variantImgImg?.image?.shouldBeDisplayed == true
                            || this.variantImgGallery?.contentBoxImagesToDisplay?.isNotEmpty() == true
                }
                else -> true
            }
        }

    /**
     * This is worked out again on each access. An unrecognised string such as "quiz" gives null
     * instead of throwing.
     */
    val variant: VariantType?
        get() {
            return when (variantString) {
                "single_video" -> VariantType.SINGLE_VIDEO
                "socialmedia" -> VariantType.SOCIAL_MEDIA
                "iframe" -> VariantType.IFRAME
                "recipe_ingredients" -> VariantType.INGREDIENT_LIST
                "text_link" -> VariantType.TEXT_LINK
                "stream" -> VariantType.STREAM
                "voting" -> VariantType.VOTING
                "recipe_instructions" -> VariantType.RECIPE_INSTRUCTIONS
                "faq" -> VariantType.FAQLIST
                "img" -> VariantType.IMG
                "html" -> VariantType.HTML
                "list" -> VariantType.LIST
                "links" -> VariantType.LINKS
                "related_video_placeholder" -> VariantType.RELATED_VIDEOS
                "ext_script" -> VariantType.EXTERNAL_SCRIPT
                "emojilist" -> VariantType.EMOJILIST
                else -> null
            }
        }
}
