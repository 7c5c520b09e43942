/*
 * Base binding class for a text layout bound to an ArticleItem, exposing an EmojiTextView and a
 * plain TextView that subclasses supply in the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiTextView;

import app.article.ArticleItem;

public abstract class AbstractTextBinding extends ViewDataBinding {

    public final EmojiTextView emojiText;
    public final TextView plainText;

    /**
     * Article that a subclass binds into the two text views.
     */
    protected ArticleItem viewModel;


    protected AbstractTextBinding(final Object dataBindingComponent, final View root, final int localFieldCount, final EmojiTextView emojiText, final TextView plainText) {
        super(dataBindingComponent, root, localFieldCount);
        this.emojiText = emojiText;
        this.plainText = plainText;
    }
}
