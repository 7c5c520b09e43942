package app.di2

import org.koin.core.module.Module

/* Koin module that provides the application-wide coroutine scope. */
val module: Module = org.koin.dsl.module(createdAtStart = false, moduleDeclaration = AppModuleDefinition.INSTANCE)
