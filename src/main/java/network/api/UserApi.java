/*
 * Suspending user account calls. getUserInfo resumes with a plain User, and logout and setLanguage
 * resume with Unit. Only register, which takes email, password, first name, last name and birth
 * date strings, wraps its result, a ChallengeIdentity, in Result2.
 */
package network.api;

import app.async3.Result2;
import app.challenge.ChallengeIdentity;
import app.challenge.User;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public
interface UserApi {

	Object getUserInfo(Continuation<? super User> continuation);

	Object logout(Continuation<? super Unit> continuation);

	Object register(String email, String password, String firstName, String lastName, String birthDate, Continuation<? super Result2<ChallengeIdentity>> continuation);

	Object setLanguage(String language, Continuation<? super Unit> continuation);
}
