/*
 * Value object pairing a client name with a tracking URL. Its equals and hashCode compare both
 * fields, so a set of endpoints keeps one entry per distinct pair.
 */
package de.renmezo.oasisplayer.tracking.playerfeedback;

/**
 * Endpoint that the tracking events will be sent to
 */
public class TrackingEndpoint
{
    private String mClientName;
    private String mTrackingUrl;

    public TrackingEndpoint(String clientName, String trackingUrl)
    {
        mClientName = clientName;
        mTrackingUrl = trackingUrl;
    }

    public String getClientName()
    {
        return mClientName;
    }

    public String getTrackingUrl()
    {
        return mTrackingUrl;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        // Requires an exact class match, so an instance of a subclass is never equal to a plain
        // TrackingEndpoint.
        if (o == null || TrackingEndpoint.class != o.getClass())
        {
            return false;
        }

        TrackingEndpoint that = (TrackingEndpoint) o;

        // Both fields must be non-null here and in hashCode, or a NullPointerException is thrown.
        if (!mClientName.equals(that.mClientName))
        {
            return false;
        }

        return mTrackingUrl.equals(that.mTrackingUrl);
    }

    @Override
    public int hashCode()
    {
        int result = mClientName.hashCode();
        // Example: with a client-name hash of 1 and a URL hash of 2, the result is 1 * 31 + 2 =
        // 33.
        result = result * 31 + mTrackingUrl.hashCode();

        return result;
    }
}
