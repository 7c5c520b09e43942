/*
 * Declares one Koin module, which Java code reaches as ModuleHolder.getModule(). A single is built
 * once per Koin container and the same object goes to every caller, while a factory builds a new
 * instance for each lookup. Each get() is resolved by Koin from the constructor's parameter type.
 * androidApplication() and androidContext() only work when Koin was started with an Android
 * context.
 */
@file:JvmName("ModuleHolder")

package bh

import adjust.AdjustSdkWrapper
import advertising.AdvertisingIdProvider
import analytics.AppAnalyticsEventLogger
import analytics.GoogleAnalyticsSdkWrapper
import analytics.screen.PrimaryScreenTracker
import analytics.screen.SecondaryScreenTracker
import analytics.tracking.CampaignTracker
import app.analytics2.AnalyticsEventLogger
import app.async.AsyncCheck
import app.async3.SingleFlight
import bindings.SomInitializer
import app.comment.usecase.CreateCommentReplyUseCase
import app.comment.usecase.CreateCommentUseCase
import app.comment.usecase.FetchCommentsPageUseCase
import app.comment.usecase.FetchCommentsUseCase
import app.comment.usecase.FetchThreadDetailsUseCase
import app.domain.ChallengePercentBetterUseCase
import app.domain.ChallengeScoreUseCase
import app.domain.EpgWithServerDateUseCase
import app.domain.EventScoreUseCase
import app.domain.IsLoggedInUseCase
import app.domain.LegalPagesUseCase
import app.domain.ServerDateUseCase
import app.like.LikeStatusUseCase
import app.like.ToggleLikeUseCase
import app.versioncheck.MinVersionChecker
import app.versioncheck.MinVersionNameChecker
import app.versioncheck.UpdateFlagChecker
import controller.GetControllerIdUseCase
import contracts.CrashReporter
import controller.SetControllerIdUseCase
import de.renmezo.galileo.util.CategoryHolder
import events.EventDetailsFetcher
import events.EventsFetcher
import logging.tree.CrashReportingTree
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import usecase.AddCustomLogUseCase
import usecase.SendNonFatalCrashReportUseCase
import user.control.FetchAndSetControllerIdUseCase
import user.control.GetUserUseCase
import user.control.SetMonterosaUserUseCase
import user.control.SyncControllerIdUseCase

/**
 * Koin definitions of the use cases and the analytics loggers and trackers.
 */
val module = module {
    // Singles, so concurrent callers share the request in flight.
    single { GetUserUseCase(get(), SingleFlight()) }
    // Each single gets its own SingleFlight, so the two use cases never merge their requests with
    // one another.
    single { SetMonterosaUserUseCase(get(), SingleFlight()) }
    // Factories from here on give each injection point its own instance, so no state inside them
    // is shared between callers.
    factory { FetchAndSetControllerIdUseCase(get(), get()) }
    factory { SyncControllerIdUseCase(get(), get()) }
    factory { GetControllerIdUseCase(get()) }
    factory { SetControllerIdUseCase(get(), get()) }
    // Declared as AsyncCheck, so Koin resolves it by that interface; a lookup by IsLoggedInUseCase
    // itself finds no definition here.
    factory<AsyncCheck> { IsLoggedInUseCase(get()) }
    factory { EventsFetcher(get(), get()) }
    factory { EventDetailsFetcher(get(), get()) }
    factory { ServerDateUseCase(get()) }
    factory { EventScoreUseCase(get(), get()) }
    factory { ChallengeScoreUseCase(get(), get()) }
    factory { ChallengePercentBetterUseCase(get()) }
    factory { ToggleLikeUseCase(get()) }
    factory { LikeStatusUseCase(get()) }
    factory { CreateCommentUseCase(get()) }
    factory { CreateCommentReplyUseCase(get()) }
    factory { FetchCommentsUseCase(get()) }
    factory { FetchCommentsPageUseCase(get()) }
    factory { FetchThreadDetailsUseCase(get()) }
    factory { LegalPagesUseCase(get()) }
    factory { EpgWithServerDateUseCase(get(), get()) }
    factory { MinVersionChecker(get()) }
    factory { MinVersionNameChecker(get()) }
    factory { UpdateFlagChecker(get()) }
    // One holder, so the selected category and event filter are shared by the screens.
    single { CategoryHolder() }
    // A factory, so each injection gets a new initializer bound to the Application from
    // androidApplication().
    factory { SomInitializer(androidApplication()) }

    // Loggers and trackers are singles, so every screen reports through the same instances.
    single { AnalyticsEventLogger(get()) }
    // Fully qualified because the imported AnalyticsEventLogger name belongs to app.analytics2;
    // Koin keys the two singles by their different classes.
    single { analytics3.AnalyticsEventLogger(get()) }
    single { AppAnalyticsEventLogger(get()) }
    single { PrimaryScreenTracker(get()) }
    single { SecondaryScreenTracker(get()) }
    single { CampaignTracker(get()) }
    single { CrashReportingTree(get(), get()) }
    factory { AddCustomLogUseCase(get()) }
    factory { SendNonFatalCrashReportUseCase(get()) }
    // Requests for CrashReporter get app.analytics.CrashlyticsLogger; the app.crashlytics class
    // below is found only by its own type.
    single<CrashReporter> { app.analytics.CrashlyticsLogger(get()) }
    single { app.crashlytics.CrashlyticsLogger() }
    // androidContext() is the context given when Koin started, used by all three SDK wrappers.
    single { GoogleAnalyticsSdkWrapper(androidContext()) }
    single { AdjustSdkWrapper(androidContext()) }
    single { AdvertisingIdProvider(androidContext(), get()) }
}
