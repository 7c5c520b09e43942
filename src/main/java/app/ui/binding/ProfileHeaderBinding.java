/*
 * Abstract data-binding base for a layout whose one variable is a WebViewTopicItem, kept in a
 * protected field for subclasses.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import topic.embed.WebViewTopicItem;

public abstract class ProfileHeaderBinding extends ViewDataBinding {

  protected WebViewTopicItem profileHeader;

  protected ProfileHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
