package network.api;

import kotlin.coroutines.Continuation;

public
interface ServerTimeApi {

	/**
	 * A suspend function that resumes with an org.threeten.bp.e_2 value, not with a Result2.
	 */
	Object getServerTime(Continuation<? super org.threeten.bp.e_2> continuation);
}
