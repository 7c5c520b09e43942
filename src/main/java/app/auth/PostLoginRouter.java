package app.auth;

import app.consent.BaseViewModel;

import de.renmezo.galileo.auth.PostLoginFragment;

import navigation.FragmentNavigation;
import navigation.FragmentRequest;

public final class PostLoginRouter extends BaseViewModel {
    // Opens the post-login screen with the given payload
    @Override
    public void showScreen2(final Object data) {
        // Navigates with ActionType.ADD and passes data to the request as given, with no null
        // check.
        this.getNavigator().navigate(new FragmentNavigation(PostLoginFragment.class, 0, null, FragmentRequest.ActionType.ADD, false, data, null, null, false, false, 982, null));
    }
}
