/*
 * Builds the measurement descriptors for each screen kind of the app. Every static method returns
 * a newly constructed BiApplicationTracker, so callers share no state and changing one result does
 * not affect later calls. All of them pass German language, editor-created content, mobile
 * distribution, the app device type and free pricing. They differ only in content type, page type,
 * topic, and whether a trailing string argument is given. Three methods (video, article, category)
 * leave that string out and so call the eight-argument constructor.
 */
package de.renmezo.galileo.service.models.agof;

import de.renmezo.tracking.biapplicationtracker.BiApplicationTracker;
import de.renmezo.tracking.biapplicationtracker.ContentCreator;
import de.renmezo.tracking.biapplicationtracker.ContentType;
import de.renmezo.tracking.biapplicationtracker.DeviceType;
import de.renmezo.tracking.biapplicationtracker.Distribution;
import de.renmezo.tracking.biapplicationtracker.Language;
import de.renmezo.tracking.biapplicationtracker.PageType;
import de.renmezo.tracking.biapplicationtracker.Pricing;
import de.renmezo.tracking.biapplicationtracker.Topic;

/**
 * Has no fields and is used only through its static factories. The constructor arguments appear in
 * the same order in every call, so a new screen kind can copy any method and change only the slots
 * that differ.
 */
public class AGOFCode {

    /**
     * This is the only factory that passes PageType.HOMEPAGE; every other method passes
     * NON_HOMEPAGE.
     */
    public static BiApplicationTracker home() {
        return new BiApplicationTracker(
                Language.GERMAN,
                ContentType.TEXT_OR_IMAGE,
                ContentCreator.EDITOR,
                PageType.HOMEPAGE,
                Distribution.MOBILE,
                DeviceType.APP,
                Pricing.FREE,
                Topic.General.SCIENCE_OR_EDUCATION_OR_NATURE_OR_ENVIRONMENT,
                "home"
        );
    }

    /**
     * This is the only factory that passes ContentType.VIDEO; otherwise it matches article(),
     * including the missing trailing string.
     */
    public static BiApplicationTracker video() {
        return new BiApplicationTracker(
                Language.GERMAN,
                ContentType.VIDEO,
                ContentCreator.EDITOR,
                PageType.NON_HOMEPAGE,
                Distribution.MOBILE,
                DeviceType.APP,
                Pricing.FREE,
                Topic.General.SCIENCE_OR_EDUCATION_OR_NATURE_OR_ENVIRONMENT
        );
    }

    /**
     * Passes exactly the same arguments as category(), so the two return descriptors that cannot
     * be told apart.
     */
    public static BiApplicationTracker article() {
        return new BiApplicationTracker(
                Language.GERMAN,
                ContentType.TEXT_OR_IMAGE,
                ContentCreator.EDITOR,
                PageType.NON_HOMEPAGE,
                Distribution.MOBILE,
                DeviceType.APP,
                Pricing.FREE,
                Topic.General.SCIENCE_OR_EDUCATION_OR_NATURE_OR_ENVIRONMENT
        );
    }

    /**
     * Matches fallback() in every argument except the trailing string, and matches home() except
     * for that string and the page type.
     */
    public static BiApplicationTracker popular() {
        return new BiApplicationTracker(
                Language.GERMAN,
                ContentType.TEXT_OR_IMAGE,
                ContentCreator.EDITOR,
                PageType.NON_HOMEPAGE,
                Distribution.MOBILE,
                DeviceType.APP,
                Pricing.FREE,
                Topic.General.SCIENCE_OR_EDUCATION_OR_NATURE_OR_ENVIRONMENT,
                "beli"
        );
    }

    /**
     * search(), searchTerm() and searchResult() share the search-engine topic and differ only in
     * the trailing string, so that string is the only thing that separates these three
     * descriptors.
     */
    public static BiApplicationTracker search() {
        return new BiApplicationTracker(
                Language.GERMAN,
                ContentType.TEXT_OR_IMAGE,
                ContentCreator.EDITOR,
                PageType.NON_HOMEPAGE,
                Distribution.MOBILE,
                DeviceType.APP,
                Pricing.FREE,
                Topic.SearchEnginesAndDirectories.SEARCH_ENGINES,
                "such"
        );
    }

    public static BiApplicationTracker searchTerm() {
        return new BiApplicationTracker(
                Language.GERMAN,
                ContentType.TEXT_OR_IMAGE,
                ContentCreator.EDITOR,
                PageType.NON_HOMEPAGE,
                Distribution.MOBILE,
                DeviceType.APP,
                Pricing.FREE,
                Topic.SearchEnginesAndDirectories.SEARCH_ENGINES,
                "suchbe"
        );
    }

    public static BiApplicationTracker searchResult() {
        return new BiApplicationTracker(
                Language.GERMAN,
                ContentType.TEXT_OR_IMAGE,
                ContentCreator.EDITOR,
                PageType.NON_HOMEPAGE,
                Distribution.MOBILE,
                DeviceType.APP,
                Pricing.FREE,
                Topic.SearchEnginesAndDirectories.SEARCH_ENGINES,
                "sucherg"
        );
    }

    /**
     * This is the only factory that uses the OFFER_INFORMATION topic.
     */
    public static BiApplicationTracker staticPages() {
        return new BiApplicationTracker(
                Language.GERMAN,
                ContentType.TEXT_OR_IMAGE,
                ContentCreator.EDITOR,
                PageType.NON_HOMEPAGE,
                Distribution.MOBILE,
                DeviceType.APP,
                Pricing.FREE,
                Topic.General.OFFER_INFORMATION,
                "serv"
        );
    }

    /**
     * Uses the directories topic. By contrast, category() keeps the science topic and passes no
     * trailing string.
     */
    public static BiApplicationTracker categories() {
        return new BiApplicationTracker(
                Language.GERMAN,
                ContentType.TEXT_OR_IMAGE,
                ContentCreator.EDITOR,
                PageType.NON_HOMEPAGE,
                Distribution.MOBILE,
                DeviceType.APP,
                Pricing.FREE,
                Topic.SearchEnginesAndDirectories.DIRECTORIES_OR_INFORMATION_SERVICES,
                "menu"
        );
    }

    public static BiApplicationTracker category() {
        return new BiApplicationTracker(
                Language.GERMAN,
                ContentType.TEXT_OR_IMAGE,
                ContentCreator.EDITOR,
                PageType.NON_HOMEPAGE,
                Distribution.MOBILE,
                DeviceType.APP,
                Pricing.FREE,
                Topic.General.SCIENCE_OR_EDUCATION_OR_NATURE_OR_ENVIRONMENT
        );
    }

    /**
     * Has the same settings as article() plus a trailing string, so screens tracked with it stay
     * separable from article views.
     */
    public static BiApplicationTracker fallback() {
        return new BiApplicationTracker(
                Language.GERMAN,
                ContentType.TEXT_OR_IMAGE,
                ContentCreator.EDITOR,
                PageType.NON_HOMEPAGE,
                Distribution.MOBILE,
                DeviceType.APP,
                Pricing.FREE,
                Topic.General.SCIENCE_OR_EDUCATION_OR_NATURE_OR_ENVIRONMENT,
                "fallb"
        );
    }

}
