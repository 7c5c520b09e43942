/*
 * Exception type with the fixed message "Internet disconnected" and no other state.
 */
package de.renmezo.galileo.util.extensions

class NoInternetConnectionException : Exception("Internet disconnected")
