/*
 * Gives the recycler library's Sticky interface a name in this package.
 */
package app.model

typealias Sticky = com.galtezo.core.recyclerview.interfaces.Sticky
