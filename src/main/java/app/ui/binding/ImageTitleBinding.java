/*
 * Abstract data-binding base for a row with an icon, a title and a subtitle; subclasses pass the
 * views to the constructor, which keeps them as final fields, and store an ArchiveTitledVideoItem
 * in the protected view model field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.archive.ArchiveTitledVideoItem;

public abstract class ImageTitleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  protected ArchiveTitledVideoItem viewModel;

  protected ImageTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, RelativeLayout container, TextView title, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
  }
}
