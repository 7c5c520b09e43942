package challenge;

import android.os.Bundle;

import de.renmezo.galileo.feature.challenge.ChallengeFragment;
import de.renmezo.galileo.service.models.wordpress.ContentIdentifier;

import app.consent.BaseViewModel;
import navigation.FragmentNavigation;

public final class ChallengeRoute extends BaseViewModel {

    @Override
    public void onArguments(Object arguments) {
        super.onArguments(arguments);
        // Non-Bundle arguments, or a Bundle without a content identifier, close this screen
        // instead of navigating.
        if (!(arguments instanceof Bundle)) {
            finish();
            return;
        }

        Bundle args = (Bundle) arguments;
        final ContentIdentifier contentIdentifier = args.getParcelable("ARG_CONTENT_IDENTIFIER");
        if (contentIdentifier == null) {
            finish();
            return;
        }

        // Opens ChallengeFragment with the content identifier.
        getNavigation().navigate(new FragmentNavigation(
                ChallengeFragment.class,
                contentIdentifier
        ));
    }
}
