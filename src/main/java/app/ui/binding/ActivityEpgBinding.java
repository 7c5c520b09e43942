/*
 * Holds direct references to the views of the R.layout.activity_epg layout, so callers do not
 * repeat findViewById lookups. Callers either use inflate, which inflates the layout and passes
 * its root to bind, or call bind on a root that is already inflated. bind checks each required
 * child ID in turn and builds the instance through the private constructor. All fields are final
 * and assigned once, so an instance stays tied to the single view tree it was bound from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.cellular.galileo.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityEpgBinding {
  /**
   * Private and exposed through getRoot. The cast in bind fixes its type, so a layout whose root
   * is not a CoordinatorLayout fails there with a ClassCastException.
   */
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBar;

  public final AppCompatButton mediathekButton;

  public final CardView latestCard;

  public final AppCompatImageView backButton;

  public final ImageView logo;

  public final NestedScrollView scrollView;

  public final ProgressBar loadingProgress;

  public final RecyclerView epgList;

  public final TextView descriptionText;

  public final TextView titleText;

  /**
   * Only bind calls this, after confirming that every argument is non-null, so none of the public
   * fields ever holds null.
   */
  private ActivityEpgBinding(CoordinatorLayout rootView, AppBarLayout appBar,
      AppCompatButton mediathekButton, CollapsingToolbarLayout collapsingToolbar,
      CardView latestCard, CardView mediathekCard,
      AppCompatImageView backButton, ImageView logo,
      ImageView headerBackground, ImageView playButton,
      NestedScrollView scrollView, ProgressBar loadingProgress,
      RecyclerView epgList, Toolbar toolbar, TextView description,
      TextView epgDescription, TextView epgTitle, TextView titleText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.mediathekButton = mediathekButton;
    this.latestCard = latestCard;
    this.backButton = backButton;
    this.logo = logo;
    this.scrollView = scrollView;
    this.loadingProgress = loadingProgress;
    this.epgList = epgList;
    this.descriptionText = description;
    this.titleText = titleText;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ActivityEpgBinding inflate(LayoutInflater inflater) {
    // Shorthand for inflating with no parent: no layout params come from a parent and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  public static ActivityEpgBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A given parent only supplies layout parameters for the
    // root, and attaching is done by hand below. If attachToParent is true while parent is null,
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_epg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order inside the labeled block, and the first lookup
   * that returns null breaks out before the constructor runs. id is assigned before every lookup,
   * so after the break it still holds the ID that failed. For example, if the progress bar is
   * absent, id equals R.id.pb_loading when control reaches the throw.
   */
  public static ActivityEpgBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_mediathek;
      AppCompatButton mediathekButton = ViewBindings.findChildViewById(rootView, id);
      if (mediathekButton == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.cv_latest;
      CardView latestCard = ViewBindings.findChildViewById(rootView, id);
      if (latestCard == null) {
        break missingId;
      }

      id = R.id.cv_mediathek;
      CardView mediathekCard = ViewBindings.findChildViewById(rootView, id);
      if (mediathekCard == null) {
        break missingId;
      }

      id = R.id.iv_back_button;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.iv_galileo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.iv_header_background;
      ImageView headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.rv_epg;
      RecyclerView epgList = ViewBindings.findChildViewById(rootView, id);
      if (epgList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.tv_epg_description;
      TextView epgDescription = ViewBindings.findChildViewById(rootView, id);
      if (epgDescription == null) {
        break missingId;
      }

      id = R.id.tv_epg_title;
      TextView epgTitle = ViewBindings.findChildViewById(rootView, id);
      if (epgTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root itself must be a CoordinatorLayout or
      // this cast throws.
      return new ActivityEpgBinding((CoordinatorLayout) rootView, appBar, mediathekButton,
          collapsingToolbar, latestCard, mediathekCard, backButton, logo, headerBackground,
          playButton, scrollView, loadingProgress, epgList, toolbar, description, epgDescription,
          epgTitle, titleText);
    }
    // getResourceName returns the full package:type/name form, so the message names the absent
    // view. It throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
