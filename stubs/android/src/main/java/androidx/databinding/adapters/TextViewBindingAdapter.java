// Stand-in for androidx.databinding.adapters.TextViewBindingAdapter (data-binding adapters library, not served by any registry).
package androidx.databinding.adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;
import androidx.databinding.InverseBindingListener;
import java.util.Map;
import java.util.WeakHashMap;

public class TextViewBindingAdapter {
    /**
     * Watchers are tracked in a static weak map instead of a view tag as in the library.
     */
    private static final Map<TextView, TextWatcher> WATCHERS = new WeakHashMap<>();

    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        // Spanned text is always reapplied here, even the same object; the library skips it when
        // equal.
        boolean same = text == null ? old.length() == 0 : !(text instanceof android.text.Spanned) && text.toString().contentEquals(old);
        if (!same) view.setText(text);
    }

    public static String getTextString(TextView view) {
        return view.getText().toString();
    }

    public static void setTextWatcher(TextView view, final BeforeTextChanged beforeCb, final OnTextChanged onCb, final AfterTextChanged afterCb, final InverseBindingListener textAttrChanged) {
        TextWatcher watcher = beforeCb == null && onCb == null && afterCb == null && textAttrChanged == null ? null : new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (beforeCb != null) beforeCb.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onCb != null) onCb.onTextChanged(s, start, before, count);
                if (textAttrChanged != null) textAttrChanged.onChange();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (afterCb != null) afterCb.afterTextChanged(s);
            }
        };
        TextWatcher old = watcher == null ? WATCHERS.remove(view) : WATCHERS.put(view, watcher);
        if (old != null) view.removeTextChangedListener(old);
        if (watcher != null) view.addTextChangedListener(watcher);
    }

    public interface BeforeTextChanged {
        void beforeTextChanged(CharSequence s, int start, int count, int after);
    }

    public interface OnTextChanged {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    public interface AfterTextChanged {
        void afterTextChanged(Editable s);
    }
}
