/*
 * Base binding class holding a ChallengeImageItem in the protected data field;
 * ChallengeThumbnailBinding fills it in setData and reads it when binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.challenge2.ChallengeImageItem;

public abstract class AbstractItemBinding2 extends ViewDataBinding {

    protected ChallengeImageItem data;


    protected AbstractItemBinding2(final Object dataBindingComponent, final View root, final int localFieldCount) {
        super(dataBindingComponent, root, localFieldCount);
    }
}
