/*
 * Wraps one URL string; as a plain class it compares by identity.
 */
package app.challenge

class WebLink (val url: String)
