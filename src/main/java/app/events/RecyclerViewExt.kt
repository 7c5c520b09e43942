package app.events

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.x_2
import com.galtezo.core.recyclerview.XRecyclerView

fun RecyclerView.addScrollListener(listener: RecyclerView.OnScrollListener) {
    this.l(listener)
}

fun XRecyclerView.attachHelper(helper: x_2) {
    // If attaching fails, the row works without the helper.
    try {
        helper.b(this)
    } catch (e: Exception) {
        // Failures while attaching are ignored
    }
}
