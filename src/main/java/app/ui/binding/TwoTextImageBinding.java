package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.archive.ArchiveEpgItem;

/**
 * Base for a row with two texts and an image, bound to an ArchiveEpgItem.
 */
public abstract class TwoTextImageBinding extends ViewDataBinding {

	protected TwoTextImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
			ImageView appCompatImageView, TextView text1,
			TextView text2) {
		super(_bindingComponent, _root, _localFieldCount);
	}

	protected ArchiveEpgItem mViewModel;
}
