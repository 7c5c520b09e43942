/*
 * Passes the binding component, root view and observable slot count straight to ViewDataBinding,
 * leaving all binding logic to a subclass that sets the simple text model.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.renmezo.galileo.feature.topic.content.contentboxes.simpletext.TopicSimpleTextViewModel;

/**
 * Base holding the TopicSimpleTextViewModel for subclasses. No views are exposed.
 */
public abstract class AbstractRowBinding extends ViewDataBinding {
   protected TopicSimpleTextViewModel model;

   protected AbstractRowBinding(Object _bindingComponent, View _root, int _localFieldCount) {
      super(_bindingComponent, _root, _localFieldCount);
   }
}
