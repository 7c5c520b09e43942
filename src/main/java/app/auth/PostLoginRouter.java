/*
 * When initialised, asks the navigator to add PostLoginFragment with a fade transition, passing
 * the init data through unchanged as the fragment's payload.
 */
package app.auth;

import app.consent.BaseViewModel;

import de.renmezo.galileo.auth.PostLoginFragment;

import navigation.FragmentNavigation;
import navigation.FragmentRequest;

public final class PostLoginRouter extends BaseViewModel {
    // Opens the post-login screen with the given payload
    @Override
    public void onInit(final Object data) {
        this.getNavigator().navigate(new FragmentNavigation(PostLoginFragment.class, 0, "PostLoginFragment", FragmentRequest.ActionType.ADD, true, data, null, FragmentRequest.TransitionType.FADE, false, false));
    }
}
