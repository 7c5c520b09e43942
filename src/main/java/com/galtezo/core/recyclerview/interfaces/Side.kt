/*
 * Lists the sides a decoration may be placed on.
 */
package com.galtezo.core.recyclerview.interfaces

enum class Side {
    LEFT,
    RIGHT,
    TOP,
    BOTTOM,
    START,
    END
}
