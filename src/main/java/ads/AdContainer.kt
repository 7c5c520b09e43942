/*
 * An ad slot that hands out its ads.container view, possibly null, and can release itself.
 */
package ads

import ads.container.AdContainer as ViewContainer

interface AdContainer {
    fun getAdView(): ViewContainer?
    fun destroy()
}
