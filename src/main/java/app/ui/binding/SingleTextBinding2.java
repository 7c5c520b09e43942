/*
 * Abstract data-binding base exposing a single TextView label from the subclass constructor and a
 * protected EventDayItem view model that subclasses assign.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.events.EventDayItem;

public abstract class SingleTextBinding2 extends ViewDataBinding {
  @NonNull
  public final TextView label;

  protected EventDayItem viewModel;

  protected SingleTextBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
  }
}
