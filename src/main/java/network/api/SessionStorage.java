/*
 * Suspending session storage with three calls: one clears the session, one reads a token string,
 * and one saves a map of strings under a key. Each call completes through a Kotlin Continuation.
 */
package network.api;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public
interface SessionStorage {

	Object clearSession(Continuation<? super Unit> continuation);

	Object getToken(Continuation<? super String> continuation);

	Object saveValues(Map<String, String> values, String key, Continuation<? super Unit> continuation);
}
