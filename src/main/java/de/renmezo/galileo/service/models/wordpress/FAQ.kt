/*
 * Holds one FAQ entry: a symbol, its question and its answer.
 */
package de.renmezo.galileo.service.models.wordpress

class FAQ (
 val symbol: String,
 val question: String,
 val answer: String)
