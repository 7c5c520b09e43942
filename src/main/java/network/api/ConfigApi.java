/*
 * Suspending fetch of remote configuration, resuming with a Result2 wrapping SupportedVersions.
 */
package network.api;

import app.async3.Result2;
import app.challenge.SupportedVersions;

import kotlin.coroutines.Continuation;

public
interface ConfigApi {

	Object getRemoteConfig(Continuation<? super Result2<SupportedVersions>> continuation);
}
