/*
 * Wraps the launch activity's layout: inflate builds the view tree and optionally adds it to a
 * parent, then bind checks that the loading progress bar exists and returns a holder for the root
 * and that bar.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import de.cellular.galileo.R;

public final class ActivityLaunchBinding {
   private final RelativeLayout rootView;
   public final ProgressBar progressBar;

   private ActivityLaunchBinding(RelativeLayout rootView, RelativeLayout rootLayout, ProgressBar progressBar) {
      this.rootView = rootView;
      this.progressBar = progressBar;
   }

   public RelativeLayout getRoot() {
      return this.rootView;
   }

   public static ActivityLaunchBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static ActivityLaunchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflates with attach set to false and adds the root by hand, so when attachToParent is
      // true the parent must be non-null.
      View root = inflater.inflate(R.layout.activity_launch, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public static ActivityLaunchBinding bind(View rootView) {
      // The layout's root must be a RelativeLayout; any other root fails this cast.
      RelativeLayout rootLayout = (RelativeLayout)rootView;
      ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(rootView, R.id.pb_loading);
      if (progressBar == null) {
         // The id is turned into its resource name only to make the failure message readable.
         String missingId = rootView.getResources().getResourceName(R.id.pb_loading);
         throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
      return new ActivityLaunchBinding(rootLayout, rootLayout, progressBar);
   }
}
