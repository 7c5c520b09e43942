/*
 * Abstract binding base for a CardView holding two images and two text views. The constructor
 * passes the first three arguments to ViewDataBinding and stores each supplied view in a public
 * final field. A protected SingleVideoContentBoxItem variable is declared but not assigned here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.contentbox.SingleVideoContentBoxItem;

public abstract class BaseImageCardBinding extends ViewDataBinding {

    // views
    public final ImageView leftImage;
    public final ImageView rightImage;
    public final TextView titleView;
    public final TextView subtitleView;
    public final CardView cardView;
    // variables
    protected SingleVideoContentBoxItem item;

    protected BaseImageCardBinding(Object bindingComponent, View root, int localFieldCount
                 , ImageView leftImage,ImageView rightImage,TextView titleView,TextView subtitleView,CardView cardView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.cardView = cardView;
    }
}
