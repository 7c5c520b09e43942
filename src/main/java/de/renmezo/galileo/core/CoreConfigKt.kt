@file:JvmName("CoreConfigKt")

package de.renmezo.galileo.core

import de.renmezo.galileo.core.mvvm.BaseActivity

/**
 * Config for the "core" module of Galileo
 */

const val FORCE_LINKED_TOPIC = false

/**
 * Default activity used as landing activity from deep links.
 */
val defaultActivity: Class<out BaseActivity<*, *>>? = null

/**
 * Use dummy repositories instead of real ones
 */
const val USE_DUMMY_REPOSITORIES = false

/**
 * Whether the video player displays errors.
 */
const val VIDEO_PLAYER_DISPLAY_ERRORS = true

/**
 * These are compile-time constants that callers inline, so changing one requires rebuilding every
 * module that reads it.
 */
const val EVENT_VERBOSE_LOGGING = false

const val NAVIGATION_VERBOSE_LOGGING = false

const val LIFECYCLE_VERBOSE_LOGGING = false

const val KOIN_VERBOSE_LOGGING = false

const val SHARED_PREFS_LOGGING = false
