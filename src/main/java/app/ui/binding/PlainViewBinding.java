/*
 * Base binding with no exposed views. It keeps only a protected HeaderItem view model for
 * subclasses.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import settings.HeaderItem;

public abstract class PlainViewBinding extends ViewDataBinding {

	protected PlainViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
		super(_bindingComponent, _root, _localFieldCount);
	}

	protected HeaderItem mViewModel;
}
