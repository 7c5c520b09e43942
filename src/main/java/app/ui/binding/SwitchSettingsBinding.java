/*
 * Abstract data-binding base for a settings row with a toggle: it exposes the Switch as a public
 * final field and keeps a SwitchItem variable for subclasses.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import settings.SwitchItem;

public abstract class SwitchSettingsBinding extends ViewDataBinding {

  @NonNull
  public final Switch toggleSwitch;

  protected SwitchItem item;

  protected SwitchSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull TextView label, @NonNull TextView subtitle, @NonNull Switch toggleSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toggleSwitch = toggleSwitch;
  }
}
