/*
 * Declares the base for a data-bound card layout, exposing its card and text views to callers and
 * holding the comment dialog model that the subclass binds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.feedback.CommentDialogViewModel;

public abstract class AbstractCardTextBinding extends ViewDataBinding {
   public final CardView cardView;
   public final TextView textView;
   /**
    * Written by the subclass's setModel and read on each executeBindings pass.
    */
   protected CommentDialogViewModel model;

   protected AbstractCardTextBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardView, TextView textView, ConstraintLayout textViewLayout) {
      super(_bindingComponent, _root, _localFieldCount);
      this.cardView = cardView;
      this.textView = textView;
   }
}
