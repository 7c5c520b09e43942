/*
 * Builds an Algolia search client from a fixed application ID and key.
 */
package app.config

import com.algolia.search.saas.Client

class AlgoliaClientProvider {
  fun createClient(): Client {
    return Client(
      "YOUR_ALGOLIA_APP_ID",
      "YOUR_ALGOLIA_API_KEY"
    )
  }

  companion object
}
