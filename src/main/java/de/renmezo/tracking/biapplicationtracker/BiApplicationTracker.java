package de.renmezo.tracking.biapplicationtracker;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * </h1>Class for identifying device information for BiApplication trackings</h1>
 *
 * <p>
 *     This class is responsible for delivering the required tracking information for BiApplication tracking.
 * </p>
 */

public class BiApplicationTracker {
    /**
     * Every field except mBookingUnitCode must be non-null, because toString calls toString on
     * each of them.
     */
    Language mLanguage;
    String mBookingUnitCode;
    ContentType mContentType;
    ContentCreator mContentCreator;
    PageType mPageType;
    Distribution mDistribution;
    DeviceType mDeviceType;
    Pricing mPricing;
    Topic mTopic;

    /**
     *  Creates instance of BiApplicationTracker with given tracking info parameters
     * @param l Language of content
     * @param ct Content type of content
     * @param cc Content creator type
     * @param pt Page type
     * @param d Distribution
     * @param dt Device like phone or tablet
     * @param p Pricing type
     * @param t Topic of content
     */
    public BiApplicationTracker(Language l, ContentType ct, ContentCreator cc, PageType pt, Distribution d, DeviceType dt, Pricing p, Topic t) {
        mLanguage = l;
        mContentType = ct;
        mContentCreator = cc;
        mPageType = pt;
        mDistribution = d;
        mDeviceType = dt;
        mPricing = p;
        mTopic = t;
        // A null booking unit code means the tracking string ends with the topic number.
        mBookingUnitCode = null;
    }
    /**
     *  Creates instance of BiApplicationTracker with given tracking info parameters
     * @param l Language of content
     * @param ct Content type of content
     * @param cc Content creator type
     * @param pt Page type
     * @param d Distribution
     * @param dt Device like phone or tablet
     * @param p Pricing type
     * @param t Topic of content
     * @param bookingUnitCode Booking unit code, appended to the tracking string if not null
     */

    public BiApplicationTracker(Language l, ContentType ct, ContentCreator cc, PageType pt, Distribution d, DeviceType dt, Pricing p, Topic t, String bookingUnitCode) {
        mLanguage = l;
        mContentType = ct;
        mContentCreator = cc;
        mPageType = pt;
        mDistribution = d;
        mDeviceType = dt;
        mPricing = p;
        mTopic = t;
        mBookingUnitCode = bookingUnitCode;
    }

    @Override
    public String toString() {
        // The parts are joined with no separator, so this order is the format: language, content
        // type, creator, page type, distribution, device, pricing, topic, booking code.
        List<String> bia = new ArrayList<>();
        bia.add(mLanguage.toString());
        bia.add(mContentType.toString());
        bia.add(mContentCreator.toString());
        bia.add(mPageType.toString());
        bia.add(mDistribution.toString());
        bia.add(mDeviceType.toString());
        bia.add(mPricing.toString());
        bia.add(mTopic.toString());
        // An empty booking code is added to the list but adds no characters to the result.
        if( mBookingUnitCode != null ){
            bia.add(mBookingUnitCode);
        }
        // Example: EDITOR, HOMEPAGE, MOBILE, FREE and Topic.General.SPORTS put "Rc", "Hp", "Mq",
        // "Fz" and "2" at their positions, with the other parts in between.
        return TextUtils.join("",bia );
    }
}
