/*
 * Base binding for a layout with one EmojiTextView. It exposes that view publicly and gives
 * subclasses a protected EmojiItem slot.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiTextView;

import app.emoji.EmojiItem;

public abstract class EmojiTextBinding extends ViewDataBinding {

	public final EmojiTextView emojiTextView;

	protected EmojiTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
			EmojiTextView emojiTextView) {
		super(_bindingComponent, _root, _localFieldCount);
		this.emojiTextView = emojiTextView;
	}

	protected EmojiItem mItem;
}
