/*
 * Abstract binding base that exposes a progress bar, a card and an XRecyclerView as public final
 * fields, with a protected SearchResultsViewModel slot, and holds no binding logic itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.search.ui.SearchResultsViewModel;
import com.galtezo.core.recyclerview.XRecyclerView;

public abstract class CardListBinding extends ViewDataBinding {
  public final ProgressBar progressBar;
  public final CardView card;
  public final XRecyclerView recyclerView;
  /**
   * Not assigned anywhere in this class, so it stays null unless a subclass sets it.
   */
  protected SearchResultsViewModel mViewModel;

  protected CardListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout errorContainer, ProgressBar progressBar, CardView card,
      XRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.card = card;
    this.recyclerView = recyclerView;
  }
}
