/*
 * Data binding adapters that load an image into an ImageView with Glide from a model, URL string,
 * Uri or drawable resource. The public adapters share the same attributes and differ only by the
 * value type. Each builds a Glide request and hands it to one private helper, which adds
 * placeholder and transform options from ImageTransformations bit flags and then starts the load.
 */
package de.renmezo.galileo.util.bindings

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import com.bumptech.glide.Glide as GlideApp
import de.renmezo.galileo.service.models.wordpress.Image
import de.renmezo.galileo.util.BlurFadeTransformation

import java.io.File

import timber.log.Timber

/**
 * Skips a null model entirely, so the view keeps whatever it showed before; otherwise the model's
 * sourceUrl is appended to a fixed host.
 */
@BindingAdapter(value = ["image", "imageTransformations", "imagePlaceholderResId"], requireAll = false)
fun setGlideImageClass(view: ImageView, image: Image?, imageTransformations: Int = 0, @DrawableRes imagePlaceholderResId: Int = 0) {
    image ?: return
    // The placeholder argument is passed on to the URL loader
    setGlideImageUrl(view, "https://images.example${image.sourceUrl}", imageTransformations, imagePlaceholderResId)
}

@BindingAdapter(value = ["image", "imageTransformations", "imagePlaceholderResId"], requireAll = false)
fun setGlideImageUrl(view: ImageView, url: String?, imageTransformations: Int = 0, @DrawableRes imagePlaceholderResId: Int = 0) {
    // The fallback loads the placeholder as the image itself with no transforms; with a
    // placeholder of 0 nothing is loaded and only a warning is logged.
    if (url.isNullOrBlank()) {
        // Load "error" image on blank url or default placeholder value
        setGlideImageDrawable(
            view,
            imagePlaceholderResId,
            0,
            0
        )
    } else {
        // Absolute paths are loaded as local files
        val request = if (url.startsWith("/")) {
            GlideApp.with(view.context).load(File(url))
        } else {
            GlideApp.with(view.context).load(url)
        }

        setGlideImage(request, view, imageTransformations, imagePlaceholderResId)
    }
}

@BindingAdapter(value = ["image", "imageTransformations", "imagePlaceholderResId"], requireAll = false)
fun setGlideImageUri(view: ImageView, uri: Uri?, imageTransformations: Int = 0, @DrawableRes imagePlaceholderResId: Int = 0) {
    if (uri != null) {
        setGlideImage(Glide.with(view.context).load(uri), view, imageTransformations, imagePlaceholderResId)
    } else {
        // Load "error" image on imageUri == null or default placeholder value
        setGlideImageDrawable(
            view,
            imagePlaceholderResId,
            0,
            0
        )
    }
}

@BindingAdapter(value = ["image", "imageTransformations", "imagePlaceholderResId"], requireAll = false)
fun setGlideImageDrawable(view: ImageView, @DrawableRes imageResource: Int, imageTransformations: Int = 0, @DrawableRes imagePlaceholderResId: Int = 0) {
    // Zero means no resource, which is reached when a null or blank source falls back without a
    // placeholder; the request is dropped.
    if (imageResource == 0) {
        if (Timber.treeCount() > 0) Timber.w("Ignoring glide request for imageResource 0")
    } else {
        val options = Glide.with(view.context)
            .load(imageResource)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)

        setGlideImage(options, view, imageTransformations, imagePlaceholderResId)
    }
}

private fun setGlideImage(glide: RequestBuilder<Drawable>, view: ImageView, imageTransformations: Int, @DrawableRes imageDefaultResId: Int = 0) {
    // The same resource serves as the placeholder while loading and as the image shown on failure.
    if (imageDefaultResId != 0) {
        glide.apply(RequestOptions().placeholder(imageDefaultResId).error(imageDefaultResId))
    }

    // Flags are tested in the order circle crop, fit, center crop; for example, 5 applies
    // circleCrop and then centerCrop.
    if (imageTransformations and ImageTransformations.CIRCLE_CROP > 0) {
        glide.apply(RequestOptions().circleCrop())
    }
    if (imageTransformations and ImageTransformations.FIT > 0) {
        glide.apply(RequestOptions().fitCenter())
    }
    if (imageTransformations and ImageTransformations.CENTER_CROP > 0) {
        glide.apply(RequestOptions().centerCrop())
    }

    if (ImageTransformations.hasBlurFadeTransformation(imageTransformations)) {
        // The whole flag Int goes to BlurFadeTransformation, so it receives the crop bits too.
        glide.apply(RequestOptions.bitmapTransform(BlurFadeTransformation(imageTransformations)))
    }

    glide.into(view)
}
