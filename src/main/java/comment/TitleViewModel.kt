/*
 * Observable holder that exposes a comment title field for binding and adds no other members.
 */
package comment

import androidx.databinding.BaseObservable
import androidx.databinding.ObservableField

class TitleViewModel(val commentTitle: ObservableField<String>) : BaseObservable()
