/*
 * On init, rebuilds navigation arguments and opens a topic screen. The content identifier and an
 * optional non-zero item id are copied from the incoming Bundle into a fresh Bundle, and the
 * navigator is asked to add a TopicFragment with a fade transition. Any parameter that is not a
 * Bundle, null included, shows a placeholder and navigates nowhere.
 */
package topic;

import android.os.Bundle;

import app.consent.BaseViewModel;

import de.renmezo.galileo.feature.topic.TopicFragment;
import de.renmezo.galileo.service.models.wordpress.ContentIdentifier;

import navigation.FragmentNavigation;
import navigation.FragmentRequest;

public final class TopicFragmentRestorer extends BaseViewModel {
	@Override
	public void onInit(Object params) {
		super.onInit(params);
		if (!(params instanceof Bundle)) {
			showPlaceholder();
			return;
		}
		Bundle bundle = (Bundle) params;
		// getParcelable returns null for an absent key, and that null is copied into the new
		// bundle as it is.
		ContentIdentifier contentIdentifier = (ContentIdentifier) bundle.getParcelable("CONTENT_IDENTIFIER");
		// An absent key reads as 0, and 0 means no item. For example, 42 is forwarded under
		// Like_key, while an absent or zero value leaves Like_key out of bundle2.
		Integer promotedItemId = Integer.valueOf(bundle.getInt("Like_key", 0));
		boolean hasPromotedItem = promotedItemId.intValue() != 0;
		if (!hasPromotedItem) {
			promotedItemId = null;
		}
		Bundle bundle2 = new Bundle();
		bundle2.putParcelable("CONTENT_IDENTIFIER", contentIdentifier);
		if (promotedItemId != null) {
			bundle2.putInt("Like_key", promotedItemId.intValue());
		}

		FragmentRequest navigator = getNavigator();
		navigator.navigate(new FragmentNavigation(TopicFragment.class, 0, "TopicFragment", FragmentRequest.ActionType.ADD, true, bundle2, null, FragmentRequest.TransitionType.FADE, false, false));
	}
}
