/*
 * Declares the typed binding for the fragment_simple_video_detail layout, exposing its image,
 * player, progress bar, description text and details container as final fields and holding a
 * bindable SimpleVideoDetailViewModel. Subclasses implement setViewModel, and the static inflate
 * and bind helpers create an instance from the layout, with the default binding component or a
 * given one.
 */
package de.renmezo.galileo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renmezo.galileo.feature.simplevideodetail.SimpleVideoDetailViewModel;
import de.renmezo.oasisplayer.widget.video.PlayerView;

public abstract class FragmentSimpleVideoDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imagePrimary;
  @NonNull
  public final PlayerView playerView;
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final TextView videoDescription;
  @NonNull
  public final LinearLayout videoDetails;
  @Bindable
  protected SimpleVideoDetailViewModel mViewModel;

  /**
   * _localFieldCount is how many observable slots the subclass registers; the views arrive already
   * resolved from the layout.
   */
  protected FragmentSimpleVideoDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imagePrimary, PlayerView playerView, ProgressBar progressBar,
      TextView videoDescription, LinearLayout videoDetails) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imagePrimary = imagePrimary;
    this.playerView = playerView;
    this.progressBar = progressBar;
    this.videoDescription = videoDescription;
    this.videoDetails = videoDetails;
  }

  public abstract void setViewModel(@Nullable SimpleVideoDetailViewModel viewModel);

  @Nullable
  public SimpleVideoDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSimpleVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application's default binding component, while the four-argument overload taking an
    // explicit component is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSimpleVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on inflateInternal building a binding for this layout id.
    return (FragmentSimpleVideoDetailBinding) ViewDataBinding.inflateInternal(inflater, de.renmezo.galileo.R.layout.fragment_simple_video_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSimpleVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSimpleVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return (FragmentSimpleVideoDetailBinding) ViewDataBinding.inflateInternal(inflater, de.renmezo.galileo.R.layout.fragment_simple_video_detail, null, false, component);
  }

  public static FragmentSimpleVideoDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSimpleVideoDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout; the cast assumes the view came from
    // fragment_simple_video_detail.
    return (FragmentSimpleVideoDetailBinding)bind(component, view, de.renmezo.galileo.R.layout.fragment_simple_video_detail);
  }
}
