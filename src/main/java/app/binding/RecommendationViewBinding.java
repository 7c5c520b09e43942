/*
 * Typed holder for the recommendations overlay: a thumbnail, a timer text and the recommendation
 * list. inflate attaches the layout's views to parent and binds parent, so getRoot returns parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import de.renmezo.oasisplayer.R;

/** The views of layout recommendation_view (a merge layout, inflated into its parent). */
public final class RecommendationViewBinding {
  private final View rootView;
  public final ImageView thumbnail;
  public final TextView timerText;
  public final RecyclerView recommendationList;

  /**
   * Three one-time id lookups, and any id absent from parent's subtree leaves its field null.
   */
  private RecommendationViewBinding(View rootView) {
    this.rootView = rootView;
    thumbnail = rootView.findViewById(R.id.thumbnail);
    timerText = rootView.findViewById(R.id.timerText);
    recommendationList = rootView.findViewById(R.id.recommendationList);
  }

  public View getRoot() {
    return rootView;
  }

  public static RecommendationViewBinding bind(View rootView) {
    return new RecommendationViewBinding(rootView);
  }

  public static RecommendationViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // parent must be non-null, because it is both the inflation target and the lookup root.
    inflater.inflate(R.layout.recommendation_view, parent);
    return bind(parent);
  }
}
