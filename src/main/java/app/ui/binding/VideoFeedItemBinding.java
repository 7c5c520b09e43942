/*
 * Binds a VideoPlayerViewModel to a feed video item, which holds a PlayerView, a poster image, a
 * thumbnail, a play button, a loading bar, status and subtitle texts, an age-restriction label, a
 * controls container and an included footer binding. The view model is in observable slot 13 and
 * thirteen of its observables are in slots 0 to 12; a change in slot n sets bit 1<<n.
 * executeBindings reads a value again only when the mask for that value contains its own bit,
 * 0x2000 (view model) or 0x4000 (full invalidation), and then passes the result to the player and
 * view-extension helpers. The footer is a contained binding, so invalidation, pending checks,
 * lifecycle owner and execution are passed on to it. Thumbnail and play-button clicks both reach
 * onClick, which calls dismissReplay.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import adapters.TextBindingAdapter;
import callback.ClickHandler;
import de.renmezo.galileo.service.models.wordpress.Video;
import de.renmezo.galileo.tracker.VideoStyle;
import de.renmezo.galileo.util.ContentResourceListener;
import de.renmezo.galileo.util.views.OverlayNotificationView;
import de.renmezo.oasisplayer.widget.video.PlayerView;
import app.feed.FeedFooterViewModel;
import app.player.ImageLoader;
import app.player.PlayerBindingAdapter;
import app.player.PlayerEventCallbacks;
import app.player.PlayerHelper;
import app.player.ViewExtensionsKt;
import app.repository.TopicRepository;
import ads.session.OasisPlayer;
import ads.session.PlaylistProvider;
import app.videoplayer.VideoPlayerViewModel;

public class VideoFeedItemBinding extends PlayerBindingBase implements ClickHandler.ClickCallback {

  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  private static final SparseIntArray viewsWithIds;
  private final View.OnClickListener thumbnailClickListener;
  private final android.view.View.OnClickListener playButtonClickListener;
  private final AppCompatTextView ageRestriction;
  private final ImageBinding footer;
  private final TextView subtitle;
  private final ImageView playButton;
  private final ImageView thumbnail;
  private final RelativeLayout root;
  private long dirtyFlags;

  static {
    // Twelve binding slots: the item_feed_footer layout included under the view at index 6 is
    // bound at index 10, and the notificationView id is placed at index 11.
    includedLayouts = new ViewDataBinding.IncludedLayouts(12);
    includedLayouts.setIncludes(6, new String[]{"item_feed_footer"}, new int[]{10},
            new int[]{de.cellular.galileo.R.layout.item_feed_footer});
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(de.cellular.galileo.R.id.notificationView, 11);
  }

  public VideoFeedItemBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings uses the include table and the id table above to fill the 12-element array.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includedLayouts, viewsWithIds));
  }

  private VideoFeedItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 14 observable slots (0–12 for model properties, 13 for the model); the base class receives
    // the views at indexes 2, 11, 1, 3, 8 and 6 in that order.
    super(bindingComponent, root, 14
            , (ImageView) bindings[2]
            , (OverlayNotificationView) bindings[11]
            , (PlayerView) bindings[1]
            , (ProgressBar) bindings[3]
            , (TextView) bindings[8]
            , (LinearLayout) bindings[6]
    );
    this.dirtyFlags = -1L;
    this.posterImage.setTag(null);
    this.root = (RelativeLayout) bindings[0];
    this.root.setTag(null);
    this.thumbnail = (ImageView) bindings[4];
    this.thumbnail.setTag(null);
    this.ageRestriction = (AppCompatTextView) bindings[5];
    this.ageRestriction.setTag(null);
    this.footer = (ImageBinding) bindings[10];
    // Attaches the footer as a child binding of this one.
    this.setContainedBinding(this.footer);
    this.subtitle = (TextView) bindings[7];
    this.subtitle.setTag(null);
    this.playButton = (ImageView) bindings[9];
    this.playButton.setTag(null);
    this.playerView.setTag(null);
    this.loadingBar.setTag(null);
    this.statusText.setTag(null);
    this.controls.setTag(null);
    this.setRootTag(root);
    // The ids 1 and 2 pick the case in onClick.
    this.thumbnailClickListener = new ClickHandler(this, 1);
    this.playButtonClickListener = new ClickHandler(this, 2);
    this.invalidateAll();
  }

  /**
   * Each onChange handler follows one rule: field id 0 sets the bit for its slot (slot 8 here
   * gives 1<<8 = 0x100), and any other field id returns false.
   */
  private boolean onChangeModelFavorite(ObservableBoolean ModelFavorite, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelPlayer(ObservableBoolean ModelPlayer, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelPlaceholder(ObservableBoolean ModelPlaceholder, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x1000L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelTitle(ObservableField<String> ModelTitle, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelProgress(ObservableFloat ModelProgress, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelVideo(ObservableField<Video> ModelVideo, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x800L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x2000 is part of every value mask in executeBindings, so a model change causes every
   * value to be read again.
   */
  private boolean onChangeViewModel(VideoPlayerViewModel ViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x2000L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelSubtitle(ObservableField<String> ModelSubtitle, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelVisible(ObservableBoolean ModelVisible, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelFooter(FeedFooterViewModel ModelFooter, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelDescription(ObservableField<String> ModelDescription, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelLoading(ObservableBoolean ModelLoading, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelImageUrl(ObservableField<String> ModelImageUrl, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x400L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelHidden(ObservableBoolean ModelHidden, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }

  public void setViewModel(VideoPlayerViewModel ViewModel) {
    // Slot 13 observes the view model; its properties are registered in slots 0–12 during
    // executeBindings.
    this.updateRegistration(13, ViewModel);
    this.viewModel = ViewModel;
    synchronized(this) {
      this.dirtyFlags |= 0x2000L;
    }
    this.notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // The result is true while either this binding or the footer has pending work.
    if (footer.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4000 stands for full invalidation; the footer is invalidated as well, so both bindings
      // redraw on the next pass.
      this.dirtyFlags = 0x4000L;
    }
    footer.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId equals the slot number passed to updateRegistration, so each cast matches the
    // observable registered in that slot.
    switch (localFieldId) {
      case 0 :
        return onChangeModelVisible((ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeModelProgress((ObservableFloat) object, fieldId);
      case 2 :
        return onChangeModelLoading((ObservableBoolean) object, fieldId);
      case 3 :
        return onChangeModelFooter((FeedFooterViewModel) object, fieldId);
      case 4 :
        return onChangeModelPlayer((ObservableBoolean) object, fieldId);
      case 5 :
        return onChangeModelTitle((ObservableField<String>) object, fieldId);
      case 6 :
        return onChangeModelSubtitle((ObservableField<String>) object, fieldId);
      case 7 :
        return onChangeModelDescription((ObservableField<String>) object, fieldId);
      case 8 :
        return onChangeModelFavorite((ObservableBoolean) object, fieldId);
      case 9 :
        return onChangeModelHidden((ObservableBoolean) object, fieldId);
      case 10 :
        return onChangeModelImageUrl((ObservableField<String>) object, fieldId);
      case 11 :
        return onChangeModelVideo((ObservableField<Video>) object, fieldId);
      case 12 :
        return onChangeModelPlaceholder((ObservableBoolean) object, fieldId);
      case 13 :
        return onChangeViewModel((VideoPlayerViewModel) object, fieldId);
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The footer is given the same lifecycle owner as this binding.
    footer.setLifecycleOwner(lifecycleOwner);
  }
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (1 == variableId) {
      setViewModel((VideoPlayerViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copy and clear under the lock; bits raised while this pass runs schedule another one.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    VideoPlayerViewModel viewModel = this.viewModel;
    boolean controlsVisible;
    FeedFooterViewModel modelFooter;
    String title;
    boolean hasAgeRestriction;
    PlaylistProvider playlistProvider;
    PlayerBindingAdapter playerBindingAdapter;
    Video video;
    String description;
    OasisPlayer player;
    ContentResourceListener contentResourceListener;
    VideoStyle style;
    PlayerEventCallbacks playerListener;
    String imageUrl;
    String ageRestrictionText;
    boolean playerIdle;
    boolean muted;
    boolean spinnerVisible;
    float playbackProgress;
    ObservableBoolean replay;
    boolean replayVisible;
    boolean controlsUnlocked;

    // 0x7fff covers every bit from 0x1 to 0x4000; when none is set, every value takes its null,
    // false or 0 default in the else branch.
    if ((dirtyFlags & 0x7fffL) != 0) {
      // 0x6810 = full 0x4000 | model 0x2000 | slot 11 (0x800) | slot 4 (0x10); all player inputs
      // are gathered together because bindPlayer takes them in one call.
      if ((dirtyFlags & 0x6810L) != 0) {
        TopicRepository repository;
        ObservableBoolean modelIsLive;
        ObservableField<Video> modelActive;
        if (viewModel != null) {
          repository = viewModel.getRepository();
          playerBindingAdapter = viewModel.getPlayerEventListener();
          player = viewModel.getPlayer();
          contentResourceListener = viewModel.getContentResourceListener();
          modelIsLive = viewModel.getIdle();
          style = viewModel.getStyle();
          playerListener = viewModel.getPlayerListener();
          modelActive = viewModel.getCurrentVideoState();
        } else {
          repository = null;
          playerBindingAdapter = null;
          modelIsLive = null;
          modelActive = null;
          player = null;
          contentResourceListener = null;
          style = null;
          playerListener = null;
        }
        // Slots 4 and 11 are registered again each time this block runs, so the observables the
        // model returns now are the ones being watched.
        this.updateRegistration(4, modelIsLive);
        this.updateRegistration(11, modelActive);
        if (repository != null) {
          // createRecommendationSource is called again on every pass that matches this mask.
          playlistProvider = repository.createRecommendationSource();
        } else {
          playlistProvider = null;
        }
        playerIdle = modelIsLive != null ? modelIsLive.get() : false;
        if (modelActive != null) {
          video = modelActive.get();
        } else {
          video = null;
        }
      } else {
        playlistProvider = null;
        playerBindingAdapter = null;
        playerIdle = false;
        video = null;
        player = null;
        contentResourceListener = null;
        style = null;
        playerListener = null;
      }

      // Each block from here tests its slot bit together with 0x6000, then fetches the observable,
      // registers its slot again and reads the value, falling back to false, 0 or null when the
      // model or the observable is null.
      if ((dirtyFlags & 0x6001L) != 0) {
        ObservableBoolean modelVisible;
        if (viewModel != null) {
          modelVisible = viewModel.getControlsVisible();
        } else {
          modelVisible = null;
        }
        this.updateRegistration(0, modelVisible);
        if (modelVisible != null) {
          controlsVisible = modelVisible.get();
        } else {
          controlsVisible = false;
        }
      } else {
        controlsVisible = false;
      }

      if ((dirtyFlags & 0x6002L) != 0) {
        ObservableFloat modelProgress;
        if (viewModel != null) {
          modelProgress = viewModel.getPlaybackProgress();
        } else {
          modelProgress = null;
        }
        this.updateRegistration(1, modelProgress);
        if (modelProgress != null) {
          playbackProgress = modelProgress.get();
        } else {
          playbackProgress = 0.0F;
        }
      } else {
        playbackProgress = 0.0F;
      }

      if ((dirtyFlags & 0x6004L) != 0) {
        ObservableBoolean modelPlaceholder;
        if (viewModel != null) {
          modelPlaceholder = viewModel.getSpinnerVisible();
        } else {
          modelPlaceholder = null;
        }
        this.updateRegistration(2, modelPlaceholder);
        if (modelPlaceholder != null) {
          spinnerVisible = modelPlaceholder.get();
        } else {
          spinnerVisible = false;
        }
      } else {
        spinnerVisible = false;
      }

      if ((dirtyFlags & 0x6008L) != 0) {
        if (viewModel != null) {
          modelFooter = viewModel.getUiModel();
        } else {
          modelFooter = null;
        }
        this.updateRegistration(3, modelFooter);
      } else {
        modelFooter = null;
      }

      if ((dirtyFlags & 0x6020L) != 0) {
        ObservableField<String> modelSubtitle;
        if (viewModel != null) {
          modelSubtitle = viewModel.getTitle();
        } else {
          modelSubtitle = null;
        }
        this.updateRegistration(5, modelSubtitle);
        if (modelSubtitle != null) {
          title = modelSubtitle.get();
        } else {
          title = null;
        }
      } else {
        title = null;
      }

      if ((dirtyFlags & 0x6040L) != 0) {
        ObservableField<String> modelDescription;
        if (viewModel != null) {
          modelDescription = viewModel.getDescription();
        } else {
          modelDescription = null;
        }
        this.updateRegistration(6, modelDescription);
        if (modelDescription != null) {
          description = modelDescription.get();
        } else {
          description = null;
        }
      } else {
        description = null;
      }

      // 0x7080 adds the replay bit 0x1000 to the age-restriction bit 0x80 and 0x6000, because the
      // label's visibility below depends on both values.
      long ageRestrictionFlags = dirtyFlags & 0x7080L;
      if (ageRestrictionFlags != 0) {
        ObservableField<String> modelAgeRestriction;
        if (viewModel != null) {
          modelAgeRestriction = viewModel.getAgeRestriction();
        } else {
          modelAgeRestriction = null;
        }
        this.updateRegistration(7, modelAgeRestriction);
        if (modelAgeRestriction != null) {
          ageRestrictionText = modelAgeRestriction.get();
        } else {
          ageRestrictionText = null;
        }
        // Null and empty both mean no restriction: "" gives length 0, so the result is false.
        hasAgeRestriction = (ageRestrictionText != null ? ageRestrictionText.length() : 0) > 0;
        if (ageRestrictionFlags != 0) {
          if (hasAgeRestriction) {
            // Bits 0x8000 and 0x10000 lie above 0x7fff and are set only in this local copy;
            // 0x10000 makes the replay value get read below even when only 0x80 changed.
            dirtyFlags |= 0x10000L;
          } else {
            dirtyFlags |= 0x8000L;
          }
        }
      } else {
        ageRestrictionText = null;
        hasAgeRestriction = false;
      }

      if ((dirtyFlags & 0x6100L) != 0) {
        ObservableBoolean modelPlayer;
        if (viewModel != null) {
          modelPlayer = viewModel.getMuted();
        } else {
          modelPlayer = null;
        }
        this.updateRegistration(8, modelPlayer);
        if (modelPlayer != null) {
          muted = modelPlayer.get();
        } else {
          muted = false;
        }
      } else {
        muted = false;
      }

      if ((dirtyFlags & 0x6200L) != 0) {
        ObservableBoolean modelPrefLoading;
        if (viewModel != null) {
          modelPrefLoading = viewModel.getControlsLocked();
        } else {
          modelPrefLoading = null;
        }
        this.updateRegistration(9, modelPrefLoading);
        // The value is the negation of getControlsLocked(); a null observable reads as not locked,
        // so controlsUnlocked becomes true and the controls are shown.
        controlsUnlocked = !(modelPrefLoading != null ? modelPrefLoading.get() : false);
      } else {
        controlsUnlocked = false;
      }

      if ((dirtyFlags & 0x6400L) != 0) {
        ObservableField<String> modelImageUrl;
        if (viewModel != null) {
          modelImageUrl = viewModel.getImageUrl();
        } else {
          modelImageUrl = null;
        }
        this.updateRegistration(10, modelImageUrl);
        if (modelImageUrl != null) {
          imageUrl = modelImageUrl.get();
        } else {
          imageUrl = null;
        }
      } else {
        imageUrl = null;
      }

      // 0x7000 = replay slot 12 (0x1000) | 0x6000.
      if ((dirtyFlags & 0x7000L) != 0) {
        if (viewModel != null) {
          replay = viewModel.getReplayVisible();
        } else {
          replay = null;
        }
        this.updateRegistration(12, replay);
        if (replay != null) {
          replayVisible = replay.get();
        } else {
          replayVisible = false;
        }
      } else {
        replayVisible = false;
        replay = null;
      }
    } else {
      controlsUnlocked = false;
      ageRestrictionText = null;
      playbackProgress = 0.0F;
      imageUrl = null;
      description = null;
      modelFooter = null;
      muted = false;
      replayVisible = false;
      controlsVisible = false;
      title = null;
      hasAgeRestriction = false;
      spinnerVisible = false;
      replay = null;
      playerIdle = false;
      video = null;
      style = null;
      playerListener = null;
      playerBindingAdapter = null;
      player = null;
      playlistProvider = null;
      contentResourceListener = null;
    }

    // Covers the case where only 0x80 changed and a non-empty text is present, for example dirty
    // 0x80 with text "16": the 0x7000 block was skipped, so replayVisible would otherwise stay
    // false.
    if ((dirtyFlags & 0x10000L) != 0) {
      if (viewModel != null) {
        replay = viewModel.getReplayVisible();
      }
      this.updateRegistration(12, replay);
      if (replay != null) {
        replayVisible = replay.get();
      }
    }

    // the age restriction is only shown while the replay state is visible
    long visibilityFlags = dirtyFlags & 0x7080L;
    int modelVisibleGetVISIBLEHIDDEN;
    if (visibilityFlags != 0) {
      boolean showAgeRestriction;
      if (hasAgeRestriction) {
        showAgeRestriction = replayVisible;
      } else {
        showAgeRestriction = false;
      }
      if (visibilityFlags != 0) {
        dirtyFlags |= showAgeRestriction ? 0x40000L : 0x20000L;
      }
      // VISIBLE only when the text is non-empty and replay is visible, otherwise GONE; for example
      // text "12" with replay false gives GONE. The 0 default is never applied, because
      // setVisibility below uses the same 0x7080 mask.
      modelVisibleGetVISIBLEHIDDEN = showAgeRestriction ? View.VISIBLE : View.GONE;
    } else {
      modelVisibleGetVISIBLEHIDDEN = 0;
    }

    if ((dirtyFlags & 0x6001L) != 0) {
      // The poster's shown state follows slot 0, getControlsVisible().
      ViewExtensionsKt.setShown(this.posterImage, controlsVisible);
    }
    if ((dirtyFlags & 0x6400L) != 0) {
      // The image URL comes from slot 10; ImageLoader receives 0 and the placeholder drawable
      // along with it.
      ImageLoader.loadImage(this.posterImage, imageUrl, 0, de.cellular.galileo.R.drawable.post_placeholder);
    }
    // Runs only on full invalidation, because the listeners and the status text's selected state
    // do not depend on model data.
    if ((dirtyFlags & 0x4000L) != 0) {
      this.thumbnail.setOnClickListener(this.thumbnailClickListener);
      this.playButton.setOnClickListener(this.playButtonClickListener);
      ViewExtensionsKt.setSelectedState(this.statusText, true);
    }
    if ((dirtyFlags & 0x7000L) != 0) {
      // The thumbnail's visibility follows the replay value from slot 12.
      ViewExtensionsKt.setVisible(this.thumbnail, replayVisible, false);
    }
    if ((dirtyFlags & 0x6080L) != 0) {
      TextBindingAdapter.setText(this.ageRestriction, ageRestrictionText);
    }
    if ((dirtyFlags & 0x7080L) != 0) {
      this.ageRestriction.setVisibility(modelVisibleGetVISIBLEHIDDEN);
    }
    if ((dirtyFlags & 0x6008L) != 0) {
      // Handing the footer a new model only marks it for work; executeBindingsOn at the end
      // applies it in this same pass.
      this.footer.setImageModel(modelFooter);
    }
    if ((dirtyFlags & 0x6020L) != 0) {
      ViewExtensionsKt.setTextValue(this.subtitle, title);
    }
    if ((dirtyFlags & 0x6002L) != 0) {
      // The play button receives the playback progress from slot 1, or 0 when no model or
      // observable is present.
      ViewExtensionsKt.setProgress(this.playButton, playbackProgress);
    }
    if ((dirtyFlags & 0x6004L) != 0) {
      // The player's loading state follows slot 2, getSpinnerVisible().
      PlayerHelper.setLoading(this.playerView, spinnerVisible);
    }
    if ((dirtyFlags & 0x6810L) != 0) {
      // The four nulls and the false are fixed arguments; every other argument comes from the
      // 0x6810 block above.
      PlayerHelper.bindPlayer(this.playerView, playerIdle, null, null, null, null, video, false, style,
              playerListener, playerBindingAdapter, player, playlistProvider, contentResourceListener);
    }
    if ((dirtyFlags & 0x6100L) != 0) {
      // The loading bar's visibility follows slot 8, getMuted().
      ViewExtensionsKt.setVisible(this.loadingBar, muted, false);
    }
    if ((dirtyFlags & 0x6040L) != 0) {
      ViewExtensionsKt.setTextValue(this.statusText, description);
    }
    if ((dirtyFlags & 0x6200L) != 0) {
      // The controls container is shown when controlsUnlocked is true.
      ViewExtensionsKt.setVisible(this.controls, controlsUnlocked, false);
    }
    // Runs on every pass, without a mask, so the footer applies any pending change whether or not
    // this binding had dirty bits.
    ViewDataBinding.executeBindingsOn(this.footer);
  }
  @Override
  public final void onClick(int _internalCallbackFunctionId, View callbackArg_0) {

        // localize variables for thread safety
        boolean viewModelJavaLangObjectNull = false;
        VideoPlayerViewModel viewModel = this.viewModel;

        // Both ids lead to dismissReplay; with no view model bound, a click does nothing.
        switch(_internalCallbackFunctionId) {
            case 1: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                                        viewModel.dismissReplay();
                }
                break;
            }

            case 2: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                                        viewModel.dismissReplay();
                }
                break;
            }

        }
    }
}
