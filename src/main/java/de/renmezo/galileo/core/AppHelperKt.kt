@file:JvmName("AppHelperKt")

package de.renmezo.galileo.core

import android.app.Application

/**
 * Throws ClassCastException unless appContext holds the Application itself.
 */
fun app() : Application = AppHelper.appContext as Application
