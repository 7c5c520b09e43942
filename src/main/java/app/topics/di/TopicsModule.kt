package app.topics.di

import app.epg.EpgViewModel
import app.launch.LaunchViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin definitions of the view models that screens obtain from Koin.
 */
val module = module {
    viewModel { LaunchViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { EpgViewModel(get(), get()) }
}
