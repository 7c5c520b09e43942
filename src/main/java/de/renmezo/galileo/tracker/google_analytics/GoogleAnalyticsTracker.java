/*
 * Sends Google Analytics hits for screen views, generic events and video starts. Each method
 * builds a new Tracker from the global_tracker XML configuration, turns on IP anonymisation and
 * sets the app name. It then copies the tracker's client id into an Adjust session partner
 * parameter, builds one hit, sends it and logs it through Timber. The methods keep no state of
 * their own; the dimension and metric indices come from the GoogleAnalyticsCustomDimension and
 * GoogleAnalyticsCustomMetric enums.
 */
package de.renmezo.galileo.tracker.google_analytics;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import de.renmezo.galileo.R;
import de.renmezo.galileo.service.models.wordpress.CustomTopic;
import de.renmezo.galileo.service.models.wordpress.CustomTopicRelatedVideo;
import de.renmezo.galileo.service.models.wordpress.Video;

import timber.log.Timber;

public class GoogleAnalyticsTracker {

    /**
     * Sends a screen view with fixed values in dimensions 1 to 3. The screen name is set on the
     * tracker rather than on the hit. A null detail leaves dimension 5 unset instead of sending an
     * empty value.
     */
    public static void trackScreenView(Context context, String screenName, String detail) {

        Tracker tracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.global_tracker);
        tracker.setAnonymizeIp(true);
        tracker.setScreenName(screenName);
        tracker.setAppName("Galileo_new");

        // The client id is read after the tracker is created and before the hit is sent, so Adjust
        // receives the id the tracker holds for this hit.
        Adjust.addSessionPartnerParameter("cid", tracker.get("&cid"));

        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder()
                .setCustomDimension(GoogleAnalyticsCustomDimension.D001_TVBrand.toInt(), "prosieben")
                .setCustomDimension(GoogleAnalyticsCustomDimension.D002_Channel.toInt(), "app")
                .setCustomDimension(GoogleAnalyticsCustomDimension.D003_Format.toInt(), "galileo");


        if (detail != null) {
            builder.setCustomDimension(GoogleAnalyticsCustomDimension.D005_Videoname.toInt(), detail);
        }

        tracker.send(builder.build());

        Timber.d("ScreenView: " + screenName + ", detail: " + detail);
    }

    public static void trackEvent(Context context, String eventCategory,
                                  String action, String label, int value) {

        Tracker tracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.global_tracker);
        tracker.setAnonymizeIp(true);
        tracker.setAppName("Galileo_new");
        Adjust.addSessionPartnerParameter("cid", tracker.get("&cid"));


        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCategory(eventCategory)
                .setAction(action)
                .setLabel(label);
        // A value of 0 counts as no value, so an event with value 0 is sent the same way as an
        // event without one.
        if (value != 0) {
            builder.setValue(value);
        }

        tracker.send(builder.build());

        Timber.d("eventCategory: " + eventCategory + ", action: " + action + ", label: " + label + ", value: " + value);

    }

    /**
     * Reports one video start, taking its data from topic when that is non-null and otherwise from
     * directVideo. Position goes into metric 1, and metric 4 is always 1.
     */
    public static void trackVideoEvent(Context context, CustomTopic topic, Video directVideo, int position) {

        Tracker tracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.global_tracker);
        tracker.setAnonymizeIp(true);
        tracker.setAppName("Galileo_new");
        Adjust.addSessionPartnerParameter("cid", tracker.get("&cid"));


        String videoName;
        String videoClipID;
        String contentType;
        if (topic != null) {
            videoName = topic.getTitle();
            CustomTopicRelatedVideo relatedVideo = topic.getRelatedVideo();
            // The clip id is empty when the topic has no related video or its main clip id is
            // null, so the label then ends with an underscore.
            videoClipID = (relatedVideo != null && relatedVideo.getClipIds().getMain() != null) ? relatedVideo.getClipIds().getMain().toString() : "";
            contentType = "short";
        } else if (directVideo != null) {
            videoName = directVideo.getTitle();
            videoClipID = Integer.toString(directVideo.getClipId());
            contentType = directVideo.getContentType();
        } else {
            // When neither source is given, nothing is sent, although the tracker has already been
            // created and the Adjust parameter already set above.
            return;
        }

        // Example: a topic titled Ocean with main clip id 42 gets content type short and a label
        // ending in galileo/short/Ocean_42, and the action built below becomes short_galileo.
        String label = "www.sciencetv.example/app/galileo/" + contentType + "/" + videoName + "_" + videoClipID;

        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCategory("Video Start")
                .setAction(contentType + "_galileo")
                .setLabel(label)
                .setCustomDimension(GoogleAnalyticsCustomDimension.D001_TVBrand.toInt(), "prosieben")
                .setCustomDimension(GoogleAnalyticsCustomDimension.D002_Channel.toInt(), "app")
                .setCustomDimension(GoogleAnalyticsCustomDimension.D003_Format.toInt(), "galileo")
                .setCustomDimension(GoogleAnalyticsCustomDimension.D004_VideoType.toInt(), contentType)
                .setCustomDimension(GoogleAnalyticsCustomDimension.D005_Videoname.toInt(), videoName)
                .setCustomDimension(GoogleAnalyticsCustomDimension.D006_VideoClipId.toInt(), videoClipID)
                .setCustomDimension(GoogleAnalyticsCustomDimension.D009_AdBlocker.toInt(), "noab")
                .setCustomMetric(GoogleAnalyticsCustomMetric.M001_Sehdauer.toInt(),position)
                .setCustomMetric(GoogleAnalyticsCustomMetric.M004_Count.toInt(),1.0F);


        tracker.send(builder.build());

        Timber.d("trackVideoEvent: " + label + ", position: " + position);
    }

}
