/*
 * Main and teaser clip ids; CustomTopic treats only values above zero as usable.
 */
package de.renmezo.galileo.service.models.wordpress

class CustomTopicClipId(val main: Int?, val teaser: Int?)
