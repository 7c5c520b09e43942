/*
 * Shows a list of ListItemBase items in a ViewPager, where each page is a data-bound layout
 * inflated from its item. Each page is tagged with its item's hash code so getItemPosition can
 * tell whether the list still backs that page. The adapter is also its own page-change listener:
 * it deactivates the previously selected item, activates the new one and records the index in
 * currentPosition.
 */
package app.consent

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import de.cellular.galileo.R

/**
 * PagerAdapter that handles the selection state of list items and
 * has an adjustable page width.
 */
class ItemPagerAdapter(_items: List<ListItemBase<*>>, initialPageWidth: Float) : PagerAdapter(), ViewPager.OnPageChangeListener {

    private var items = _items

    private var pageWidth = initialPageWidth

    /**
     * -1 means no page is selected yet, so getOrNull returns null and no item is deactivated on
     * the first selection.
     */
    var currentPosition = -1
        private set

    private var isFirstSelection = true;

    fun setItems(value: List<ListItemBase<*>>) {
        this.items = value;
        notifyDataSetChanged();
    }

    fun setPageWidth(width: Float) {
        pageWidth = width
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Handle the very first selection manually
        if (isFirstSelection && positionOffset == 0f && positionOffsetPixels == 0) {
            // The first settled scroll at offset 0 activates item 0 whatever position is reported,
            // and clearing the flag stops later scrolls from repeating it.
            onPageSelected(0);
            isFirstSelection = false;
        }
    }

    override fun onPageSelected(position: Int) {
        // The old item is deactivated before the new one is activated. Out-of-range indices, such
        // as -1 or a position past a shortened list, are skipped.
        items.getOrNull(currentPosition)?.onDeactivated();
        items.getOrNull(position)?.onActivated();

        currentPosition = position;
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return items.size;
    }


    override fun getItemPosition(obj: Any): Int {

        // Views whose item is no longer in the list get POSITION_NONE so they are reloaded
        val tag = (obj as? View)?.getTag(R.id.viewpager_item_hashcode) ?: return POSITION_NONE;
        // The match is by hash code, so any item with the same hash code as the tag keeps its
        // existing page.
        return if (items.asSequence().map(ItemHashMapper.instance).contains(tag)) {
            POSITION_UNCHANGED;
        } else {
            POSITION_NONE;
        }
    }

    override fun getPageWidth(position: Int) : Float {
        return pageWidth;
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return obj === view
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = items[position]
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(container.context), item.layoutId, container, true)

        binding.setVariable(item.bindVar, item);
        // getItemPosition reads this tag back to decide whether the page is kept.
        binding.root.setTag(R.id.viewpager_item_hashcode, item.hashCode());

        return binding.root
    }

    private class ItemHashMapper : Function1<ListItemBase<*>, Int> {

        override fun invoke(item: ListItemBase<*>) = item.hashCode();

        companion object {
            val instance = ItemHashMapper();
        }
    }
}
