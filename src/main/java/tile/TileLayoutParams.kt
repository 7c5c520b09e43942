package tile

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Extension of RecyclerView.LayoutParams that stores the span size of a tile as a property
 */
class TileLayoutParams(val spanSize: SizeSpec, layoutParams: ViewGroup.LayoutParams) : RecyclerView.LayoutParams(layoutParams.width, layoutParams.height)
