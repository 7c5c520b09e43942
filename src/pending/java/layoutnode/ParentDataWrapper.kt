/*
 * Supplies parent data by letting the modifier transform the wrapped wrapper's parent data with
 * the node density, recomputed on every read.
 */
package layoutnode

import layout.ParentDataModifier

internal class ParentDataWrapper(
    wrapped: LayoutNodeWrapper,
    parentDataModifier: ParentDataModifier
) : ModifierWrapper<ParentDataModifier>(wrapped, parentDataModifier) {
    override val parentData: Any
        get() = modifier.modifyParentData(layoutNode.density, wrapped.parentData)
}
