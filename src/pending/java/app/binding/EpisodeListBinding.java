/*
 * Binds the views of an episode-list layout to typed fields. bind looks up four children by ID
 * from a root view in a fixed order and throws as soon as one is missing, naming that ID's
 * resource. inflate first inflates the layout into a required, non-null parent and then binds
 * against that parent, so every lookup searches the parent's whole subtree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutIds;
import app.res.ViewIds;

import java.util.Objects;

public final class EpisodeListBinding {

  /**
   * Kept privately; no accessor for it appears here.
   */
  private final View rootView;

  public final ImageView thumbnail;
  public final RecyclerView itemList;
  public final TextView titleText;

  private EpisodeListBinding(
      View rootView,
      ImageView backButton,
      ImageView thumbnail,
      RecyclerView itemList,
      TextView titleText){
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.itemList = itemList;
    this.titleText = titleText;
  }

  /**
   * The labeled block lets every failed lookup jump to one shared throw while id still holds the
   * ID that failed; for example, if the thumbnail is absent, id equals ViewIds.episodeThumbnail at
   * the throw.
   */
  public static EpisodeListBinding bind(View rootView){
    int id;
    missingId: {
      id = ViewIds.backButton;
      // The back button must be present for binding to succeed, even though no field keeps it.
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = ViewIds.episodeThumbnail;
      ImageView thumbnail = rootView.findViewById(id);
      if (thumbnail == null) {
        break missingId;
      }

      id = ViewIds.itemList;
      RecyclerView itemList = rootView.findViewById(id);
      if (itemList == null) {
        break missingId;
      }

      id = ViewIds.episodeTitle;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new EpisodeListBinding(
        rootView,
        backButton,
        thumbnail,
        itemList,
        titleText);
    }
    throw new NullPointerException("Missing required view with ID: "
     .concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static EpisodeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Despite the @Nullable annotation, a null parent throws here with the message "parent",
    // before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent, which is why bind is then
    // run on parent.
    inflater.inflate(LayoutIds.episodeList, parent);
    return bind(parent);
  }
}
