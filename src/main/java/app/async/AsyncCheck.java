package app.async;

import kotlin.coroutines.Continuation;

/**
 * Java view of a Kotlin suspend function. The return is the Boolean or the suspension marker.
 */
public interface AsyncCheck {
    /**
     * Suspending check that completes with a Boolean result.
     */
    Object check(Continuation<? super Boolean> continuation);
}
