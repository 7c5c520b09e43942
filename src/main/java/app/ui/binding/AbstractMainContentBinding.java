/*
 * Declares the base for the topic detail screen's main layout binding, exposing the app bar, list,
 * overlay notification, player, content container, title and bottom bar views to the screen's
 * code. A subclass passes in the views it found in the inflated layout, and this constructor keeps
 * each one in a final field, so these references never change after construction. The topic detail
 * model is held here for the subclass to set and read.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.galtezo.core.recyclerview.XRecyclerView;

import de.renmezo.galileo.util.views.OverlayNotificationView;
import de.renmezo.oasisplayer.widget.video.PlayerView;
import topic.TopicDetailViewModel;

public abstract class AbstractMainContentBinding extends ViewDataBinding {
   public final AppBarLayout appBar;
   public final XRecyclerView recyclerView;
   public final OverlayNotificationView notificationView;
   public final PlayerView playerView;
   public final RelativeLayout contentLayout;
   public final TextView titleView;
   public final LinearLayout bottomLayout;
   protected TopicDetailViewModel mViewModel;

   protected AbstractMainContentBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar, XRecyclerView recyclerView, OverlayNotificationView notificationView, PlayerView playerView, RelativeLayout contentLayout, TextView titleView, LinearLayout bottomLayout) {
      super(_bindingComponent, _root, _localFieldCount);
      this.appBar = appBar;
      this.recyclerView = recyclerView;
      this.notificationView = notificationView;
      this.playerView = playerView;
      this.contentLayout = contentLayout;
      this.titleView = titleView;
      this.bottomLayout = bottomLayout;
   }
}
