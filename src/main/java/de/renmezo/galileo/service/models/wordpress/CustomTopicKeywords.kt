package de.renmezo.galileo.service.models.wordpress

import wc.c_2

class CustomTopicKeywords(
    @c_2("topic_keywords_singular")
    val topicKeywordsSingular: String,
    @c_2("topic_keywords_plural")
    val topicKeywordsPlural: String
)
