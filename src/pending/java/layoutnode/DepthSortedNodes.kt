package layoutnode

import collection.MutableVector

/**
 * Contains a set of [LayoutNode]s which are sorted such that nodes closer to the root element
 * are processed first.
 */
internal class DepthSortedNodes {
    /**
     * Starts with room for 16 nodes and a size of 0.
     */
    private val nodes = MutableVector(arrayOfNulls<LayoutNode>(16), 0)

    /**
     * Adds a layout node to the set.
     *
     * @param node The node to add.
     */
    fun add(node: LayoutNode) {
        nodes.add(node)
        node.setAttached(true)
    }

    /**
     * Clears the set and adds [rootNode] as its only node.
     */
    fun setRoot(rootNode: LayoutNode) {
        nodes.clear()
        nodes.add(rootNode)
        rootNode.setAttached(true)
    }

    /**
     * Detaches every attached node of the set together with its children, starting with the
     * node closest to the root, and then clears the set.
     */
    fun removeDetached() {
        // Sorted deepest first, so the reverse walk reaches nodes nearest the root first;
        // descendants already detached through them are skipped.
        nodes.sortWith(DepthComparator)
        nodes.reversedForEach {
            if (it.isAttached()) removeRecursive(it)
        }
        nodes.clear()
    }

    /**
     * The node is notified before it is marked detached, then its children follow depth-first.
     */
    private fun removeRecursive(node: LayoutNode) {
        node.onRemoved()
        node.setAttached(false)
        node.children.forEach { child ->
            removeRecursive(child)
        }
    }

    companion object {
        private object DepthComparator : Comparator<LayoutNode> {
            override fun compare(a: LayoutNode, b: LayoutNode): Int {
                val depthDifference = b.depth.compareTo(a.depth)
                // Equal depths are ordered by hash code; colliding hashes compare as equal.
                return if (depthDifference != 0) depthDifference else a.hashCode()
                    .compareTo(b.hashCode())
            }
        }
    }
}
