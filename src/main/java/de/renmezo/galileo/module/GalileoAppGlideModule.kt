/*
 * Makes Glide fetch images over OkHttp, using the client from Koin. The annotation lets Glide find
 * this module. registerComponents replaces the loader for GlideUrl-to-InputStream requests, so
 * image downloads share that client's setup; the client must be defined in Koin before Glide
 * initialises.
 */
package de.renmezo.galileo.module

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.io.InputStream

@GlideModule
class GalileoAppGlideModule : AppGlideModule(), KoinComponent {

  override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
    val factory: OkHttpUrlLoader.Factory = OkHttpUrlLoader.Factory(get<OkHttpClient>())
    glide.registry.replace(GlideUrl::class.java, InputStream::class.java, factory)
  }
}
