/*
 * Downloads images over HTTP and shows them in ImageViews, one coroutine per view. load keeps the
 * running job, the URL and the view's width and height in the view's tag. A repeat call with the
 * same URL and size does nothing, and a changed one cancels the old job and starts again. The job
 * fetches through fetchBitmap on the IO dispatcher, then sets the result on the main dispatcher,
 * with an optional fade and scale. cancel stops the stored job and clears the image.
 */
package player.overlay

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import app.util2.Logger2
import app.network.HttpClientProvider
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import java.io.IOException
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ImageLoader
{
	private val client = HttpClientProvider.client
	
	// Kept as an ImageView's tag; its URL and size are what load compares against the next request
	// for the same view.
	private data class ImageFetchJob(
		val job: Job,
		val url: String,
		val width: Int,
		val height: Int,
	)
	{
		val jobToCancel get() = job
		override fun toString() = "ImageFetchJob(job=$job, url=$url, width=$width, height=$height)"
		override fun hashCode() = ((31 * job.hashCode() + url.hashCode()) * 31 + width) * 31 + height
	}

	// Doubles while half the image still covers the requested size on both axes. For example, a
	// 4000x3000 image requested at 500x400 has halves of 2000x1500, which pass at 1 and 2 and fail
	// at 4 (375 < 400), so the result is 4 and the image decodes to 1000x750. Returns 0 when
	// either requested side is 0 or less, and 1 when the image already fits.
	private fun computeSampleSize(width: Int, height: Int, reqWidth: Int, reqHeight: Int): Int
	{
		var inSampleSize = 0
		if (reqWidth > 0 && reqHeight > 0)
		{
			inSampleSize = 1
			if (height > reqHeight || width > reqWidth) {

				val halfHeight: Int = height / 2
				val halfWidth: Int = width / 2

				// Calculate the largest inSampleSize value that is a power of 2 and keeps both
				// height and width larger than the requested height and width.
				while (halfHeight / inSampleSize >= reqHeight
					&& halfWidth / inSampleSize >= reqWidth)
				{
					inSampleSize *= 2
				}
			}
		}
		return inSampleSize
	}
	
	fun cancel(imageView: ImageView)
	{
		val tag = imageView.tag as? ImageFetchJob
		if (tag != null)
		{
			tag.jobToCancel.cancel()
			imageView.tag = null
		}
		
		imageView.setImageDrawable(null)
	}
	
	suspend fun loadBitmapInto(imageUrl: String, imageView: ImageView, animate: Boolean)
	{
		// Held weakly so that the download does not keep the view alive; if the view is gone when
		// the bitmap arrives, nothing is set.
		val imageViewRef = WeakReference(imageView)
		
		val httpUrl = imageUrl.toHttpUrlOrNull() ?: return
		val request = Request.Builder().url(httpUrl).build()
		val bitmap = fetchBitmap(request, imageView.width, imageView.height)
		
		withContext(Dispatchers.Main) {
			val imageView = imageViewRef.get() ?: return@withContext
			
			if (animate == false)
			{
				imageView.setImageBitmap(bitmap)
				return@withContext
			}
			
			// The animation runs only when no image becomes a bitmap (grow in) or a shown image
			// becomes null (shrink out); every case still sets the bitmap right away.
			if (imageView.drawable == null && bitmap != null)
			{
				imageView.apply {
					alpha = 0.0f
					scaleX = 0.0f
					scaleY = 0.0f
					visibility = View.VISIBLE
				}
				imageView
					.animate()
					.alpha(1.0f)
					.scaleX(1.0f)
					.scaleY(1.0f)
					.setDuration(300)
					.setListener(null)
			}
			else if (imageView.drawable != null && bitmap == null)
			{
				imageView
					.animate()
					.alpha(0.0f)
					.scaleX(0.0f)
					.scaleY(0.0f)
					.setDuration(300)
					.setListener(null)
			}
			
			imageView.setImageBitmap(bitmap)
		}
	}
	
	fun load(scope: CoroutineScope, imageUrl: String, imageView: ImageView, animate: Boolean = false)
	{
		val job = imageView.tag as? ImageFetchJob
		if (job != null)
		{
			val (job, previousUrl, previousWidth, previousHeight) = job
			
			// A finished job stays in the tag, so a matching URL and size skip loading even after
			// that job is done.
			if (previousUrl != imageUrl || previousWidth != imageView.width || previousHeight != imageView.height)
			{
				job.cancel()
				imageView.tag = null
				load(scope, imageUrl, imageView, animate)
			}
			
			return
		}
		
		imageView.tag = ImageFetchJob(scope.launch { loadBitmapInto(imageUrl, imageView, animate) }, imageUrl, imageView.width, imageView.height)
	}

	internal suspend fun fetchBitmap(request: Request, width: Int, height: Int): Bitmap?
	{
		return withContext(Dispatchers.IO)
		{
			val options = BitmapFactory.Options()
			
			// First decode image bounds
			
			var bytes: ByteArray
			
			val response = try
			{
				client.newCall(request).execute()
			}
			catch (e: Throwable)
			{
				Logger2.warn("Cannot load image at ${request.url}: $e")
				return@withContext null
			}
			bytes = try
			{
				response.use {
					val body = response.body ?: return@withContext null
					val stream = body.byteStream() ?: return@withContext null
					stream.readBytes()
				}
			}
			catch (e: IOException)
			{
				Logger2.warn("Cannot load image at ${request.url}: $e")
				return@withContext null
			}

			// This pass only fills outWidth and outHeight, which set the sample size for the
			// second decode of the same downloaded bytes.
			options.inJustDecodeBounds = true
			try
			{
				BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
			}
			catch (e: Throwable)
			{
				Logger2.warn("Cannot decode image at ${request.url}: $e")
				return@withContext null
			}
			
			val originalWidth = options.outWidth
			val originalHeight = options.outHeight
			
			// Then decode the subsampled image
			options.inJustDecodeBounds = false
			options.inSampleSize = computeSampleSize(originalWidth, originalHeight, width, height)
			return@withContext try
			{
				BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
			}
			catch (e: Throwable)
			{
				Logger2.warn("Cannot decode image at ${request.url}: $e")
				null
			}
		}
	}
}
