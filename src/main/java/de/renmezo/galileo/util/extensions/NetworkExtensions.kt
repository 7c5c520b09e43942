/*
 * Adds defaultSubscribeBy to Single, Observable and Completable, each building the same chain:
 * upstream work runs on subscribeOnScheduler (io by default) and results arrive on
 * observeOnScheduler (main thread by default). Optional hooks are then attached in a fixed order:
 * the connection check, then the Boolean callback, then the ObservableInt indicator. The returned
 * Disposable comes straight from subscribe and lets the caller cancel. The default handlers log
 * through Timber.
 */
package de.renmezo.galileo.util.extensions

import androidx.databinding.ObservableInt
import de.renmezo.galileo.util.NetworkUtils
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * The handler lambdas are noinline because they are stored in the Rx chain rather than called in
 * place.
 */
inline fun <T> Single<T>.defaultSubscribeBy(
    noinline onError: (Throwable) -> Unit = Timber::e,
    noinline onSuccess: (T) -> Unit = { Timber.d("Received $it") },
    noinline requestRunningCallback: ((Boolean) -> Unit)? = null,
    requestRunningIndicator: ObservableInt? = null,
    subscribeOnScheduler: Scheduler = Schedulers.io(),
    observeOnScheduler: Scheduler = AndroidSchedulers.mainThread(),
    checkConnection: Boolean = true): Disposable {

    // The check and hooks below run on the thread that calls subscribe, because subscribeOn
    // signals onSubscribe before it schedules the upstream work.
    var completable: Single<T> = this.subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)

    if (checkConnection) {
        // Throwing here cancels the upstream and sends NoInternetConnectionException to onError,
        // so no request starts while NetworkUtils.isOnline() is false.
        completable = completable.doOnSubscribe {
            if (!NetworkUtils.isOnline()) {
                throw NoInternetConnectionException()
            }
        }
    }

    if (requestRunningCallback != null) {
        // doFinally fires after success, error or disposal, so each true is followed by a false.
        completable = completable.doOnSubscribe { requestRunningCallback(true) }
                .doFinally { requestRunningCallback(false) }
    }

    if (requestRunningIndicator != null) {
        // The paired increase(1) and increase(-1) calls let several overlapping requests share one
        // indicator.
        completable = completable.doOnSubscribe { requestRunningIndicator.increase(1) }
                .doFinally { requestRunningIndicator.increase(-1) }
    }

    return completable.subscribe(onSuccess, onError)
}

inline fun <T> Observable<T>.defaultSubscribeBy(
    noinline onError: (Throwable) -> Unit = Timber::e,
    noinline onNext: (T) -> Unit = { Timber.d("Received $it") },
    noinline onComplete: (() -> Unit)? = null,
    noinline requestRunningCallback: ((Boolean) -> Unit)? = null,
    requestRunningIndicator: ObservableInt? = null,
    subscribeOnScheduler: Scheduler = Schedulers.io(),
    observeOnScheduler: Scheduler = AndroidSchedulers.mainThread(),
    checkConnection: Boolean = true): Disposable {

    var observable: Observable<T> = this.subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)

    if (checkConnection) {
        observable = observable.doOnSubscribe {
            if (!NetworkUtils.isOnline()) {
                throw NoInternetConnectionException()
            }
        }
    }

    if (requestRunningCallback != null) {
        observable = observable.doOnSubscribe { requestRunningCallback(true) }
                .doFinally { requestRunningCallback(false) }
    }

    if (requestRunningIndicator != null) {
        observable = observable.doOnSubscribe { requestRunningIndicator.increase(1) }
                .doFinally { requestRunningIndicator.increase(-1) }
    }

    // Without onComplete, the two-argument subscribe ignores completion and only onNext and
    // onError are called.
    return if (onComplete != null) observable.subscribe(onNext, onError, onComplete) else observable.subscribe(onNext, onError)
}

inline fun Completable.defaultSubscribeBy(
    noinline onError: (Throwable) -> Unit = Timber::e,
    noinline onSuccess: () -> Unit = { Timber.d("Call completed") },
    noinline requestRunningCallback: ((Boolean) -> Unit)? = null,
    requestRunningIndicator: ObservableInt? = null,
    subscribeOnScheduler: Scheduler = Schedulers.io(),
    observeOnScheduler: Scheduler = AndroidSchedulers.mainThread(),
    checkConnection: Boolean = true): Disposable {


    var completable: Completable = this.subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)

    if (checkConnection) {
        completable = completable.doOnSubscribe {
            if (!NetworkUtils.isOnline()) {
                throw NoInternetConnectionException()
            }
        }
    }

    if (requestRunningCallback != null) {
        completable = completable.doOnSubscribe { requestRunningCallback(true) }
                .doFinally { requestRunningCallback(false) }
    }

    if (requestRunningIndicator != null) {
        completable = completable.doOnSubscribe { requestRunningIndicator.increase(1) }
                .doFinally { requestRunningIndicator.increase(-1) }
    }

    // Here onSuccess is the completion action, since a Completable emits no value.
    return completable.subscribe(onSuccess, onError)
}
