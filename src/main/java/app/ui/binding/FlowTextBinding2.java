/*
 * Base binding for a layout with a Flow helper and a tags text view. It exposes no views, and
 * leaves subclasses only the protected TopicTagsItem model slot.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.ViewDataBinding;

import app.topics.ui.TopicTagsItem;

public abstract class FlowTextBinding2 extends ViewDataBinding {

	protected FlowTextBinding2(Object _bindingComponent, View _root, int _localFieldCount,
			Flow flowLayout, AppCompatTextView tags) {
		super(_bindingComponent, _root, _localFieldCount);
	}

	protected TopicTagsItem mModel;
}
