/*
 * Top-level app() function, compiled into class AppHelperKt, returning AppContextHolder's
 * Application.
 */
@file:JvmName("AppHelperKt")

package de.renmezo.galileo.core

import android.app.Application
import app.core.AppContextHolder

fun app() : Application = AppContextHolder.app()
