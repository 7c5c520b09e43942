/*
 * Abstract data-binding base that exposes one ViewPager as a final field and holds a
 * LightboxFragment2 view model; PagerItemBinding extends it, passing in the pager found in its
 * layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import lightbox.LightboxFragment2;
import de.renmezo.galileo.util.ViewPager;

public abstract class ViewPagerBinding2 extends ViewDataBinding {
  @NonNull
  public final ViewPager pager;

  protected LightboxFragment2 viewModel;

  protected ViewPagerBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pager = pager;
  }
}
