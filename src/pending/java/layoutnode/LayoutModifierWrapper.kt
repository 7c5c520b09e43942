/*
 * Applies a LayoutModifier to a wrapped layout node wrapper. Measuring hands the wrapped wrapper
 * to the modifier as the thing to measure. Drawing forwards to the wrapped wrapper and can outline
 * the bounds. Alignment queries prefer the lines the modifier reported and otherwise offset the
 * wrapped wrapper's lines by its placement.
 */
package layoutnode

import graphics.BlendMode
import graphics.Canvas
import graphics.PaintStyle
import graphics.createPaint
import layout.AlignmentLine
import layout.HorizontalAlignmentLine
import layout.LayoutModifier
import layout.Placeable
import runtime.MutableState

internal class LayoutModifierWrapper(
    wrapped: LayoutNodeWrapper,
    modifier: LayoutModifier
) : ModifierWrapper<LayoutModifier>(wrapped, modifier) {
    private var layerState: MutableState<LayoutModifier>? = null

    override fun measure(constraints: Constraints): Placeable {
        // Constraints are recorded before the modifier measures, and the layer is resized
        // afterwards to the size set by that measure result.
        LayoutNodeWrapper.setConstraints(this, constraints)
        setMeasureResult(modifier.measure(measureScope, wrapped, constraints))
        layer?.resize(measuredSize)
        // Returns itself as the Placeable, since its measure result now holds the size.
        return this
    }

    override fun syncLayerState() {
        super.syncLayerState()
        // After the base sync, pushes the current modifier into the layer state; while layerState
        // is null this does nothing.
        layerState?.value = modifier
    }

    override fun drawWithLayer(canvas: Canvas) {
        wrapped.draw(canvas)
        val owner = layoutNode.requireOwner()
        // The border is drawn only when the owner has showLayoutBounds set, using the shared
        // stroke paint.
        if (owner.showLayoutBounds) {
            drawBorder(canvas, layerPaint)
        }
    }

    override fun calculateAlignment(alignmentLine: AlignmentLine): Int {
        if (alignmentLine in measureResult.alignmentLines) {
            // Lines the modifier reported take precedence; Int.MIN_VALUE means the line has no
            // position.
            return measureResult.alignmentLines[alignmentLine] ?: Int.MIN_VALUE
        }
        val position = wrapped[alignmentLine]
        if (position == Int.MIN_VALUE) {
            return Int.MIN_VALUE
        }
        // Re-place at the current position so the wrapped node's position is up to date
        calculatingAlignment = true
        // The flag is raised only around placeAt so that placement can tell this is an alignment
        // recalculation.
        placeAt(lastPosition, lastZIndex, lastLayerBlock)
        calculatingAlignment = false
        val alignmentLinePosition = if (alignmentLine is HorizontalAlignmentLine)
            wrapped.lastPosition.y else
            wrapped.lastPosition.x
        // Converts the wrapped wrapper's position into this wrapper's coordinates; for example, a
        // line at 10 in a child placed at y 4 gives 14.
        return position + alignmentLinePosition
    }

    companion object {
        /**
         * One paint shared by all instances, configured once.
         */
        private val layerPaint = createPaint().apply {
            setBlendMode(BlendMode.SrcOver)
            alpha = 1.0f
            style = PaintStyle.Stroke
        }
    }
}
