/*
 * A Recyclable item with a mutable flag that turns parallax on or off.
 */
package com.galtezo.core.recyclerview.interfaces

interface Parallax : Recyclable {
    var parallaxEnabled: Boolean
}
