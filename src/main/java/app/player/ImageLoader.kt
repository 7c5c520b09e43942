/*
 * Exposes two image-binding functions under the ImageLoader class name. Both pass every argument
 * unchanged to setGlideImageUrl, so they behave the same.
 */
@file:JvmName("ImageLoader")

package app.player

import android.widget.ImageView
import de.renmezo.galileo.util.bindings.setGlideImageUrl

fun loadImageUrl(view: ImageView, url: String?, transformations: Int, placeholderResId: Int) =
    setGlideImageUrl(view, url, transformations, placeholderResId)

fun loadImage(view: ImageView, url: String?, transformations: Int, placeholderResId: Int) =
    setGlideImageUrl(view, url, transformations, placeholderResId)
