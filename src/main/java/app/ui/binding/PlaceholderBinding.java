/*
 * Abstract data-binding base with no view fields, holding only a VotingContentBoxItem view model
 * for subclasses.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.voting.VotingContentBoxItem;

public abstract class PlaceholderBinding extends ViewDataBinding {
  protected VotingContentBoxItem viewModel;

  protected PlaceholderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
