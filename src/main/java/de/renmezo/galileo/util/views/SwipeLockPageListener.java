/*
 * Page-change listener that keeps a NoSwipeThroughViewPager's scrolling flag in step with the
 * ViewPager scroll state. It ignores the page-scrolled and page-selected callbacks.
 */
package de.renmezo.galileo.util.views;

import androidx.viewpager.widget.ViewPager;

public final class SwipeLockPageListener implements ViewPager.OnPageChangeListener {
    /**
     * The pager whose scrolling flag is updated; it is set once in the constructor.
     */
    final NoSwipeThroughViewPager pager;

    SwipeLockPageListener(NoSwipeThroughViewPager pager) {
        this.pager = pager;
    }

    /**
     * ViewPager reports 0 for idle, 1 for dragging and 2 for settling, so both dragging and
     * settling set scrolling to true.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        // Any state other than idle means a scroll is in progress.
        this.pager.setScrolling(state != 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }
}
