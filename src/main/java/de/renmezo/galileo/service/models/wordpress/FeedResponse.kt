/*
 * One page of the feed: the items under the JSON key topics, paging counters, and optional
 * categories and tag.
 */
package de.renmezo.galileo.service.models.wordpress

import com.google.gson.annotations.SerializedName as DisplayName

data class FeedResponse(
        @DisplayName("topics")
        val feedItems: List<FeedItemResponse>?,
        val currentPage: Int,
        val totalPosts: Int,
        val totalPages: Int,
        val categories: List<Category>?,
        @DisplayName("tag")
        val tag: TopicTag?)
