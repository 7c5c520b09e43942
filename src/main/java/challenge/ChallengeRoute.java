/*
 * Routes to the challenge screen. On init it reads a content identifier from the argument Bundle
 * and asks the navigator to replace the current fragment with ChallengeFragment, using a fade
 * transition and passing the identifier along. Non-Bundle arguments show a placeholder instead.
 */
package challenge;

import android.os.Bundle;

import de.renmezo.galileo.feature.challenge.ChallengeFragment;
import de.renmezo.galileo.service.models.wordpress.ContentIdentifier;

import app.consent.BaseViewModel;
import navigation.FragmentNavigation;
import navigation.FragmentRequest;

public final class ChallengeRoute extends BaseViewModel {

    @Override
    public void onInit(Object arguments) {
        super.onInit(arguments);
        if (!(arguments instanceof Bundle)) {
            showPlaceholder();
            return;
        }

        Bundle args = (Bundle) arguments;
        // A missing key yields null here, which also falls back to the placeholder.
        final ContentIdentifier contentIdentifier = args.getParcelable("ARG_CONTENT_IDENTIFIER");
        if (contentIdentifier == null) {
            showPlaceholder();
            return;
        }

        getNavigator().navigate(new FragmentNavigation(
                ChallengeFragment.class, 0, "ChallengeFragment", FragmentRequest.ActionType.REPLACE, true,
                contentIdentifier, null, FragmentRequest.TransitionType.FADE, false, false
        ));
    }
}
