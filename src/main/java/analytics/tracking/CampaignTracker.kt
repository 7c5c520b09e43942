/*
 * Reports a campaign URL to analytics as a campaign-typed event.
 */
package analytics.tracking

import analytics2.CampaignEvent
import contracts.AnalyticsSenderRepository
import tracking.events.TrackingRequest

class CampaignTracker(private val analyticsSenderRepository: AnalyticsSenderRepository) {

  fun trackCampaign(url: String) {
    val campaignEvent = CampaignEvent.TrackCampaign
    // Sets the type on TrackCampaign itself rather than on a new event, then sends it.
    campaignEvent.type = TrackingRequest.TrackingType.CampaignType(url)
    analyticsSenderRepository.trackEvent(campaignEvent)
  }

}
