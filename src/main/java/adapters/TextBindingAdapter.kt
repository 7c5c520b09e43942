/*
 * Kotlin entry points, seen from Java as static methods of TextBindingAdapter, that pass text
 * binding straight to the data binding library's TextViewBindingAdapter. They set the text, read
 * it back as a String for two-way binding, and install the watcher whose callbacks and
 * InverseBindingListener report edits.
 */
@file:JvmName("TextBindingAdapter")

package adapters

import android.widget.TextView
import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.TextViewBindingAdapter

fun setText(view: TextView, text: CharSequence?) = TextViewBindingAdapter.setText(view, text)

fun getTextString(view: TextView): String = TextViewBindingAdapter.getTextString(view)

fun bindTextWatcher(
    view: TextView,
    before: TextViewBindingAdapter.BeforeTextChanged?,
    on: TextViewBindingAdapter.OnTextChanged?,
    after: TextViewBindingAdapter.AfterTextChanged?,
    textAttrChanged: InverseBindingListener?
) = TextViewBindingAdapter.setTextWatcher(view, before, on, after, textAttrChanged)
