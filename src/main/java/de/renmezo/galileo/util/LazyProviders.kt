/*
 * Holds lazily built helper singletons and exposes them both as top-level properties and through
 * LazyProviders. LazyProviders reads the same Lazy instances, so both routes return one shared
 * object per helper. It also forwards string, drawable, color and dimension lookups to those
 * helpers.
 */
package de.renmezo.galileo.util

import app.content.lazyWith

// Lazily created shared helper instances

private val stringResourcesLazy: Lazy<StringResources> = lazyWith { StringResources() }
val stringResources: StringResources
  get() = stringResourcesLazy.value

private val drawableHelperLazy = lazyWith { DrawableHelper() }
val drawableHelper: DrawableHelper
  get() = drawableHelperLazy.value

private val colorHelperLazy = lazyWith { ColorHelper() }
val colorHelper: ColorHelper
  get() = colorHelperLazy.value
private val dimensionHelperLazy = lazyWith { DimensionHelper() }
val dimensionHelper: DimensionHelper
  get() = dimensionHelperLazy.value
private val stringUtilsLazy = lazyWith { StringUtils() }

private val screenUtilsLazy = lazyWith { ScreenUtils() }

private val fileUtilsLazy : Lazy<FileUtils> = lazyWith { FileUtils() }

private val cacheLazy:Lazy<LruCacheHolder> = lazyWith { LruCacheHolder() }

object LazyProviders {
  /**
   * Renaming the JVM getter avoids a clash with the explicit getStringResources() below, which
   * would otherwise have the same signature.
   */
  @get:JvmName("stringResourcesValue")
  val stringResources: StringResources
    get() = stringResourcesLazy.value
  fun getStringResources() = stringResources
  fun stringResources() = stringResources
  fun strings() = stringResources

  val drawableResources: DrawableHelper
    get() = drawableHelperLazy.value

  val colorResources: ColorHelper
    get() = colorHelperLazy.value
  fun colors() = colorResources

  @get:JvmName("dimensionResourcesValue")
  val dimensionResources: DimensionHelper
    get() = dimensionHelperLazy.value
  fun getDimensionResources() = dimensionResources

  /**
   * Returns the object itself, so callers expecting a provider can use LazyProviders directly.
   */
  fun getResourceProvider() = this
  fun resourceProvider() = this
  fun getString(id: Int, vararg args: Any?) = stringResources.getString(id, *args)
  fun getDrawable(id: Int) = drawableResources.getDrawable(id)
  fun getColor(id: Int) = colorResources.getColor(id)
  /**
   * Lets callers write LazyProviders(id) to get a dimension.
   */
  operator fun invoke(id: Int) = dimensionResources.getDimension(id)
}
