/*
 * Draws a color and/or brush fill behind a node's content, then draws the content on top. The
 * exact RectangleShape fills the whole area with rects. Any other shape is filled through an
 * outline from shape.createOutline, and the last outline and size are kept in fields. Equality and
 * hashing use only the drawing inputs, never those fields.
 */
package ui.modifiers

import androidx.compose.ui.draw.DrawModifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.InspectorValueInfo
import androidx.compose.ui.unit.LayoutDirection

internal class BackgroundModifier(
    private val color: Color? = null,
    private val brush: Brush? = null,
    private val alpha: Float = 1.0f,
    private val shape: Shape,
    inspectorInfo: InspectorInfo.() -> Unit
) : DrawModifier, InspectorValueInfo(inspectorInfo) {

    // last computed outline, reused while size and layout direction stay the same
    private var lastSize: Size? = null
    private var lastLayoutDirection: LayoutDirection? = null
    private var cachedOutline: Outline? = null

    private fun ContentDrawScope.drawCachedBackground() {
        // Reuses cachedOutline only when size and direction both match the stored values; the !!
        // depends on cachedOutline having been set whenever they match.
        val outline =
            if (size != lastSize || layoutDirection != lastLayoutDirection) {
                shape.createOutline(size, layoutDirection, this)
            } else {
                cachedOutline!!
            }

        // The color is drawn opaque, and the brush is painted over it with the given alpha.
        color?.let { drawOutline(outline, it) }
        brush?.let { drawOutline(outline, it, alpha = alpha) }

        cachedOutline = outline
        lastSize = size
    }

    private fun ContentDrawScope.drawBackgroundOnly() {
        color?.let { drawRect(color = it) }
        brush?.let { drawRect(brush = it, alpha = alpha) }
    }

    override fun ContentDrawScope.draw() {

        // This is an identity check, so only the RectangleShape singleton skips the outline path.
        if (shape === RectangleShape) {
            drawBackgroundOnly()
        } else {
            drawCachedBackground()
        }

        // Called last so the content covers the background.
        drawContent()
    }

    override fun equals(other: Any?): Boolean {
        // The cached outline state is left out, so two modifiers with equal inputs compare equal.
        val otherModifier = other as? BackgroundModifier ?: return false
        return color == otherModifier.color &&
                brush == otherModifier.brush &&
                alpha == otherModifier.alpha &&
                shape == otherModifier.shape
    }

    override fun hashCode(): Int {
        // A null color or brush hashes to 0 through Kotlin's nullable hashCode.
        var result = color.hashCode()
        result = 31 * result + brush.hashCode()
        result = 31 * result + alpha.hashCode()
        result = 31 * result + shape.hashCode()
        return result
    }

    override fun toString(): String =
        "Background(color=$color, brush=$brush, alpha = $alpha, shape=$shape)"
}
