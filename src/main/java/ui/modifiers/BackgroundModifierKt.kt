/*
 * Builds a background modifier from a color and shape, with no brush and full alpha, and attaches
 * inspector details only when debug inspector info is on.
 */
package ui.modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled

fun Modifier.background(
    color: Color,
    shape: Shape
): Modifier = this.then(
    BackgroundModifier(
        color = color,
        shape = shape,
        inspectorInfo =
        if (isDebugInspectorInfoEnabled) {
            {
                name = "background"
                // Color is both the main value and a named property, so the inspector shows it
                // twice.
                value = color
                properties["color"] = color
                properties["shape"] = shape
            }
        } else {
            NoInspectorInfo
        }
    )
)
