package network.api;

import kotlin.coroutines.Continuation;

public
interface ServerTimeApi {

	/**
	 * A suspend function that resumes with an org.threeten.bp.ZonedDateTime value, not with a Result2.
	 */
	Object getServerTime(Continuation<? super org.threeten.bp.ZonedDateTime> continuation);
}
