/*
 * RecyclerView layout params that also carry a SpanSize; only width and height are copied from the
 * passed params.
 */
package com.galtezo.core.recyclerview.layoutmanagers

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class SpanLayoutParams(var spanSize: SpanSize, layoutParams: ViewGroup.LayoutParams) :
	RecyclerView.LayoutParams(layoutParams.width, layoutParams.height)
