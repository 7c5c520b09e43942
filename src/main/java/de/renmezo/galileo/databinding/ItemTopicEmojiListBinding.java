/*
 * Declares the binding for the item_topic_emoji_list layout. It exposes the layout's
 * EmojiAppCompatTextView as the public final field image, and holds a TopicEmojiListViewModel set
 * through the abstract setViewModel. The inflate and bind overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent() to the overloads that take one. Those overloads use
 * R.layout.item_topic_emoji_list, and a concrete subclass supplies the view through the protected
 * constructor.
 */
package de.renmezo.galileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;

import de.renmezo.galileo.R;
import de.renmezo.galileo.feature.topic.content.contentboxes.emojilist.TopicEmojiListViewModel;

public abstract class ItemTopicEmojiListBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the view the subclass maps out of the layout, and
   * declared non-null, so callers can use it without a null check.
   */
  @NonNull
  public final EmojiAppCompatTextView image;

  /**
   * Protected so the subclass's setViewModel can store into it; getViewModel returns null until a
   * view model has been set.
   */
  @Bindable
  protected TopicEmojiListViewModel mViewModel;

  protected ItemTopicEmojiListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmojiAppCompatTextView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  public abstract void setViewModel(@Nullable TopicEmojiListViewModel viewModel);

  @Nullable
  public TopicEmojiListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemTopicEmojiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTopicEmojiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is true the inflated layout is added to root; when false, root is used
    // only for layout parameters, and a null root is allowed.
    return ViewDataBinding.<ItemTopicEmojiListBinding>inflateInternal(inflater, R.layout.item_topic_emoji_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemTopicEmojiListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTopicEmojiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a container itself.
    return ViewDataBinding.<ItemTopicEmojiListBinding>inflateInternal(inflater, R.layout.item_topic_emoji_list, null, false, bindingComponent);
  }

  public static ItemTopicEmojiListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTopicEmojiListBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the view was inflated from item_topic_emoji_list, because the binding is
    // looked up by that layout id.
    return (ItemTopicEmojiListBinding)bind(bindingComponent, view, R.layout.item_topic_emoji_list);
  }
}
