/*
 * Exception carrying no message or cause; its type alone signals missing content.
 */
package de.renmezo.galileo.service.models.wordpress

class ContentNotFoundException : Exception()
