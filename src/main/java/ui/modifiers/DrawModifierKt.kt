/*
 * Draws custom content behind an empty Spacer, whose size comes only from the modifier passed in.
 */
package ui.modifiers

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.DrawScope

@Composable
fun drawWithContent(
    modifier: Modifier,
    onDraw: DrawScope.() -> Unit
) {
    // Without a size in the modifier, the Spacer measures as zero and nothing visible is drawn.
    Spacer(modifier.drawBehind(onDraw))
}
