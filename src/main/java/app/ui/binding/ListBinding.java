/*
 * Abstract binding base that exposes an XRecyclerView, an image, a LinearLayout container and a
 * progress bar as public final fields, with a protected ArchiveViewModel slot. The constructor
 * passes the count and root on to ViewDataBinding and stores those views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.archive.ArchiveViewModel;
import com.galtezo.core.recyclerview.XRecyclerView;

public abstract class ListBinding extends ViewDataBinding {
  public final XRecyclerView recyclerView;
  public final ImageView image;
  public final LinearLayout container;
  public final ProgressBar progressBar;
  /**
   * Null until a subclass assigns it, and nothing in this class reads it.
   */
  protected ArchiveViewModel mViewModel;

  protected ListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      XRecyclerView recyclerView, ConstraintLayout archiveError, ImageView image,
      LinearLayout container, ProgressBar progressBar, CardView cardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.image = image;
    this.container = container;
    this.progressBar = progressBar;
  }
}
