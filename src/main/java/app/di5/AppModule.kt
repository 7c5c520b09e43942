/*
 * Exposes one empty Koin module that registers no definitions.
 */
@file:JvmName("AppModule")

package app.di5

import org.koin.core.module.Module
import org.koin.dsl.module

private val appModule = module {}

fun getAppModule(): Module = appModule
