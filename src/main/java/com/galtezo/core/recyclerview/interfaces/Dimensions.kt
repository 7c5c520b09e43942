/*
 * Four mutable side sizes, where DIM_UNDEFINED means unset. merge copies only the sides the other
 * instance defines and leaves the rest unchanged.
 */
package com.galtezo.core.recyclerview.interfaces

data class Dimensions(
        var left: Dimension = DIM_UNDEFINED,
        var top: Dimension = DIM_UNDEFINED,
        var right: Dimension = DIM_UNDEFINED,
        var bottom: Dimension = DIM_UNDEFINED
) {


    fun merge(dimensions: Dimensions) {
        // Data-class equality is used, so any RES dimension of -Int.MAX_VALUE counts as unset.
        if (dimensions.left != DIM_UNDEFINED) {
            left = dimensions.left
        }
        if (dimensions.right != DIM_UNDEFINED) {
            right = dimensions.right
        }
        if (dimensions.top != DIM_UNDEFINED) {
            top = dimensions.top
        }
        if (dimensions.bottom != DIM_UNDEFINED) {
            bottom = dimensions.bottom
        }
    }

}
