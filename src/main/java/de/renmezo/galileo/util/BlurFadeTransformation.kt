/*
 * Crops the source to the target size, then for each set flag bit overlays a blurred copy that
 * strengthens toward the top or bottom edge, and fades the alpha out at those edges. transform
 * draws in a fixed order: the sharp thumbnail, then the blur overlays, then the alpha fades, so
 * the fades also cut the overlays. Equality, hash and disk cache key depend on flags alone, so
 * each flag set gets its own Glide cache entries.
 */
package de.renmezo.galileo.util

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposeShader
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.media.ThumbnailUtils
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import de.renmezo.galileo.util.extensions.blur
import java.security.MessageDigest

/**
 * Fades the image to the top and bottom (depending on [flags])
 */
class BlurFadeTransformation(private val flags: Int) : BitmapTransformation() {

  /**
   * Fixed ID bytes plus the decimal flags, so flags 0x50 and 0x20 produce different disk cache
   * keys.
   */
  override fun updateDiskCacheKey(messageDigest: MessageDigest) {
    messageDigest.update(KEY_BYTES)
    messageDigest.update(flags.toString().toByteArray(Charsets.UTF_8))
  }


  override fun transform(pool: BitmapPool, src: Bitmap, width: Int, height: Int): Bitmap {
    // ARGB_8888 keeps the alpha channel that the DST_IN fades need.
    val blurredBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas= Canvas(blurredBitmap)
    // Scales and center-crops src to width by height, so the thumbnail, its blur and the output
    // share one coordinate space.
    val thumbnail = ThumbnailUtils.extractThumbnail(src, width, height)

    val blurred = thumbnail.blur()

    // draw src image and then the blurred image with transparency over it
    canvas.drawBitmap(thumbnail, 0f, 0f, null)

    // Infix and binds tighter than >, so this tests the bit. The gradient runs from transparent at
    // mid-height to opaque at y=0 and modulates the blurred shader, so the blur grows from none at
    // the middle to full at the top edge.
    if(flags and FLAG_TRANSITION_TOP>0) {
      val paint_top = Paint()
      val shader_top_x = LinearGradient(
          0f,
          height * 0.5f,
          0f,
          0f,
          Color.WHITE and 0x00ffffff,
          Color.WHITE,
          Shader.TileMode.CLAMP)
      val shader_top_y =
          BitmapShader(blurred, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

      val shader_top = ComposeShader(
          shader_top_x,
          shader_top_y,
          PorterDuff.Mode.MULTIPLY)

      paint_top.setShader(shader_top)

      // Draw a rectangle using the paint with our linear gradient
      canvas.drawRect(0f, 0f
          , width.toFloat(), height.toFloat(), paint_top)
    }
    // Mirror of the top transition with the gradient opaque at y=height; SRC_IN keeps the blurred
    // pixels weighted by the gradient alpha.
    if(flags and FLAG_TRANSITION_BOTTOM>0) {
      val paint_bottom = Paint()
      val shader_bottom_x = LinearGradient(
          0f,
          height * 0.5f,
          0f,
          height.toFloat(),
          Color.WHITE and 0x00ffffff,
          Color.WHITE,
          Shader.TileMode.CLAMP)
      val shader_bottom_y =
          BitmapShader(blurred, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

      val shader_bottom = ComposeShader(
          shader_bottom_x,
          shader_bottom_y,
          PorterDuff.Mode.SRC_IN)

      paint_bottom.setShader(shader_bottom)

      // Draw a rectangle using the paint with our linear gradient
      canvas.drawRect(0f, 0f
          , width.toFloat(), height.toFloat(), paint_bottom)
    }
    // DST_IN scales the existing pixels by the gradient alpha. With height 300, rows at y>=100
    // stay intact, y=50 keeps about half its alpha and y=0 turns transparent.
    if(flags and FLAG_FADE_TOP>0) {
      val paint = Paint()
      val shader_top = LinearGradient(
          0f,
          height * 0.33333334f,
          0f,
          0f,
          Color.WHITE,
          Color.WHITE and 0x00ffffff,
          Shader.TileMode.CLAMP)
      paint.setShader(shader_top)
      paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_IN))
      canvas.drawRect(0f, 0f
          , width.toFloat(), height.toFloat(), paint)
    }
    if(flags and FLAG_FADE_BOTTOM>0) {

      val paint = Paint()
      val shader_bottom = LinearGradient(
          0f,
          height * 0.6666666f,
          0f,
          height.toFloat(),
          Color.WHITE,
          Color.WHITE and 0x00ffffff,
          Shader.TileMode.CLAMP)
      paint.setShader(shader_bottom)
      paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_IN))
      canvas.drawRect(0f, 0f
          , width.toFloat(), height.toFloat(), paint)
    }
    return blurredBitmap
  }

  override fun equals(other: Any?): Boolean {
    return other is BlurFadeTransformation && other.flags == flags
  }
  override fun hashCode(): Int {
    return -624971700 + 31 * flags
  }

  companion object {
    const val FLAG_TRANSITION_TOP = 8
    const val FLAG_TRANSITION_BOTTOM = 0x10
    const val FLAG_FADE_TOP = 0x20
    const val FLAG_FADE_BOTTOM = 0x40

    private const val ID = "de.renmezo.galileo.util.BlurFadeTransformation3568903"
    private val KEY_BYTES = ID.toByteArray(Charsets.UTF_8)
  }

}
