/*
 * Abstract data-binding base for a layout whose one variable is an EmbedIframeTopicItem, kept in a
 * protected field for subclasses.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import topic.embed.EmbedIframeTopicItem;

public abstract class ProfileBinding extends ViewDataBinding {

  protected EmbedIframeTopicItem profile;

  protected ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
