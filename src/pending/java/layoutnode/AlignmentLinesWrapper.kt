/*
 * Wraps an AlignmentLinesModifier and reports the alignment lines gathered from the wrapper chain
 * inside it rather than any lines of its own.
 */
package layoutnode

import layout.AlignmentLine
import layout.AlignmentLinesModifier

internal class AlignmentLinesWrapper(
    wrapped: LayoutNodeWrapper,
    modifier: AlignmentLinesModifier
) : ModifierWrapper<AlignmentLinesModifier>(wrapped, modifier) {
    override fun collectAlignmentLines(): Set<AlignmentLine> {
        val lines = mutableSetOf<AlignmentLine>()
        var child: LayoutNodeWrapper? = wrapped
        // Walks inward through the wrapped links and merges each wrapper's lines, stopping after
        // the layout node's outerWrapper or when the chain ends; the set drops duplicates.
        while (child != null) {
            lines.addAll(child.collectAlignmentLines())
            if (child == layoutNode.outerWrapper) {
                break
            }
            child = child.wrapped
        }
        return lines
    }
}
