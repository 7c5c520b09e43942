/*
 * Abstract data-binding base exposing one ImageView, passed in by the subclass constructor, and a
 * protected TopicLinkItem view model that subclasses assign.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.topics.TopicLinkItem;

public abstract class ImageBinding2 extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  protected TopicLinkItem viewModel;

  protected ImageBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }
}
