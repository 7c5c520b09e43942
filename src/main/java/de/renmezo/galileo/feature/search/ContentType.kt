/*
 * Lists the content types a search can be limited to, each pairing a localised label resource with
 * a field:value filter clause.
 */
package de.renmezo.galileo.feature.search

import de.renmezo.galileo.R
import de.renmezo.galileo.util.LocalisedEnum

enum class ContentType(
  override val stringRes: Int,
  val algoliaWhereClause: String
): LocalisedEnum {
  TOPIC(R.string.search_option_type_topic,    "post_type_label:Themenseiten"),
  EPISODE(R.string.search_option_type_episodes, "taxonomies.galileo_video_typ:episode"),
  CLIP(R.string.search_option_type_clips,      "taxonomies.galileo_video_typ:clip")
}
