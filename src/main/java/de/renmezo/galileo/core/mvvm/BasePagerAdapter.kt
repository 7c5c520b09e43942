/*
 * ViewPager adapter that inflates one data-binding layout per item view model. As a page-change
 * listener, it moves the active state between items. Each page view is tagged with its item's
 * hash, so after items is replaced, getItemPosition can tell kept pages from removed ones.
 */
package de.renmezo.galileo.core.mvvm

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import de.renmezo.galileo.R

class BasePagerAdapter(_items: List<BaseItemViewModel<*>>, pageWidth: Float = 1f) : PagerAdapter(),
    ViewPager.OnPageChangeListener {

    var pageWidth = pageWidth

    var lastSelectedPage = -1
    private var onFirstScroll = true
    var items: List<BaseItemViewModel<*>> = _items
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        // Treats the first zero-offset scroll callback as selecting page 0, once, so the first
        // page also receives onActive.
        if (onFirstScroll && positionOffset == 0f && positionOffsetPixels == 0) {
            onPageSelected(0)
            onFirstScroll = false
        }
    }

    override fun onPageSelected(position: Int) {
        // lastSelectedPage starts at -1, so getOrNull gives null and nothing is deactivated at
        // first. Moving from page 0 to page 2 deactivates item 0 and activates item 2.
        items.getOrNull(lastSelectedPage)?.onInactive()
        items.getOrNull(position)?.onActive()
        lastSelectedPage = position
    }

    override fun getCount(): Int = items.size

    /**
     * A tag that matches no current item's hash gives POSITION_NONE, so the pager destroys and
     * recreates that page.
     */
    override fun getItemPosition(obj: Any): Int =
        (obj as? View)?.getTag(R.id.viewpager_item_hashcode)?.takeIf {
            items.map { it.hashCode() }.contains(it)
        }?.let { POSITION_UNCHANGED } ?: POSITION_NONE


    /**
     * Only items implementing NamedItem have a title; the others give null.
     */
    override fun getPageTitle(position: Int): CharSequence? =
        items[position].let { it as? NamedItem }?.name


    override fun isViewFromObject(view: View, obj: Any): Boolean = obj === view

    /**
     * With attachToRoot true, the root is added to the container. The returned root is the key
     * that isViewFromObject compares by identity.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = items[position]
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(container.context),
            item.layoutId,
            container,
            true
        )
        binding.setVariable(item.bindVar, item)
        binding.root.setTag(R.id.viewpager_item_hashcode, item.hashCode())
        return binding.root

    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * Every page gets the same width fraction; the default 1f fills the pager.
     */
    override fun getPageWidth(position: Int): Float = pageWidth

    override fun onPageScrollStateChanged(state: Int) {}
}
