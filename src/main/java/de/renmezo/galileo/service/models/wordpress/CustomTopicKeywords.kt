/*
 * Singular and plural keyword forms, mapped by Gson from snake_case JSON keys to camelCase
 * properties.
 */
package de.renmezo.galileo.service.models.wordpress

import com.google.gson.annotations.SerializedName as c_2

class CustomTopicKeywords(
    @c_2("topic_keywords_singular")
    val topicKeywordsSingular: String,
    @c_2("topic_keywords_plural")
    val topicKeywordsPlural: String
)
