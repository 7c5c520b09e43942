/*
 * Passes each received URL string to handleDeepLink; allowedUrls holds the galileo action prefix
 * and the website host.
 */
package de.renmezo.galileo.util

import app.content.handleDeepLink

class GalileoUrlHandler : StringCallback {
  companion object {
    val allowedUrls = setOf("galileo://action", "www.broadcast.example")
  }

  override fun onString(url: String) {
    url.handleDeepLink()
  }
}
