/*
 * Holds one shared instance of each resource helper, each built by lazyFast when first used, so
 * code can write strings[id] or colors[id].
 */
package de.renmezo.galileo.util

import de.renmezo.galileo.util.extensions.lazyFast

val strings by lazyFast {
    AppStrings()
}

val drawables by lazyFast {
    AppDrawables()
}

val colors by lazyFast {
    AppColors()
}

val dimensions by lazyFast {
    AppDimensions()
}

val vectors by lazyFast {
    AppVectors()
}

val intArrays by lazyFast {
    AppIntArray()
}

val integers by lazyFast {
    AppInteger()
}

val fonts by lazyFast {
    AppFonts()
}
