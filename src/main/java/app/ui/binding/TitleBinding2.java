/*
 * Abstract binding base that keeps a protected NoConsentPlaceholderViewModel and requires
 * subclasses to implement setViewModel; its constructor only forwards setup to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TitleBinding2 extends ViewDataBinding  {

    protected app.ads.NoConsentPlaceholderViewModel viewModel;

    protected TitleBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView titleView
        , androidx.appcompat.widget.AppCompatTextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(app.ads.NoConsentPlaceholderViewModel viewModel);

}
