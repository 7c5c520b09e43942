/*
 * Serializable model of a WordPress post with a getter and setter for each field. It also exposes
 * id, link, share text and like count through Shareable. The thumbnail and medium Uris are parsed
 * from their URL strings on every getter call, with thumbnails prefixed by the assets address.
 * Each getter returns null when its string is null or building the Uri fails.
 */
package de.renmezo.shared.models.wordpress;

import android.net.Uri;

import java.io.Serializable;
import java.util.Date;

public class Post  implements Serializable, Shareable {

    /**
     * The fields are package-private, so code in this package can set them directly without the
     * setters.
     */
    int mId;
    Date mDate;
    String mGuid;
    Date mModified;
    Date mModifiedGmt;
    String mSlug;
    String mLink;
    Text mTitle;
    String mType;
    Text mContent;
    Text mExcerpt;
    int mAuthor;
    boolean mSticky;
    String mFormat;
    Date mDateWithoutTime;
    TextStripped mTextStripped;
    String mThumbnailUrlString;
    /**
     * Transient, so Java serialization skips both Uri fields; the getters build Uris from the
     * string fields instead.
     */
    transient Uri mThumbnailUrl;
    transient Uri mMediumUrl;
    String mMediumUrlString;

    /**
     * Together with getLink, getShareText and getLikeCount, this implements the Shareable
     * contract.
     */
    @Override
    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public Date getDate() {
        return mDate;
    }

    public void setDate(Date date) {
        mDate = date;
    }

    public String getGuid() {
        return mGuid;
    }

    public void setGuid(String guid) {
        mGuid = guid;
    }

    public Date getModified() {
        return mModified;
    }

    public void setModified(Date modified) {
        mModified = modified;
    }

    public Date getModifiedGmt() {
        return mModifiedGmt;
    }

    public void setModifiedGmt(Date modifiedGmt) {
        mModifiedGmt = modifiedGmt;
    }

    public String getSlug() {
        return mSlug;
    }

    public void setSlug(String slug) {
        mSlug = slug;
    }

    @Override
    public String getLink() {
        return mLink;
    }

    public void setLink(String link) {
        mLink = link;
    }

    public Text getTitle() {
        return mTitle;
    }

    public void setTitle(Text title) {
        mTitle = title;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public Text getContent() {
        return mContent;
    }

    public void setContent(Text content) {
        mContent = content;
    }

    public Text getExcerpt() {
        return mExcerpt;
    }

    public void setExcerpt(Text excerpt) {
        mExcerpt = excerpt;
    }

    public int getAuthor() {
        return mAuthor;
    }

    public void setAuthor(int author) {
        mAuthor = author;
    }


    public boolean isSticky() {
        return mSticky;
    }

    public void setSticky(boolean sticky) {
        mSticky = sticky;
    }

    public String getFormat() {
        return mFormat;
    }

    public void setFormat(String format) {
        mFormat = format;
    }

    public TextStripped getTextStripped() {
        return mTextStripped;
    }

    public void setTextStripped(TextStripped textStripped) {
        mTextStripped = textStripped;
    }

    public String getThumbnailUrlString() {
        return mThumbnailUrlString;
    }

    /**
     * Reads the title from the stripped text, so mTextStripped must be set or a
     * NullPointerException follows.
     */
    @Override
    public String getShareText() {
        return this.getTextStripped().getTitle();
    }

    @Override
    public int getLikeCount() {
        return 1267; //TODO: Correct like count
    }

    public void setThumbnailUrlString(String thumbnailUrlString) {
        mThumbnailUrlString = thumbnailUrlString;
    }

    /**
     * Builds a new Uri on each call; nothing is cached.
     */
    public Uri getThumbnailUrl() {
        Uri thumbnailUrl = null;
        try {
            if (this.getThumbnailUrlString() != null) {
                // Plain concatenation adds no separator, so any slash between the address and the
                // path must come from one of the two parts. Any Throwable, including one from
                // Api.getAssetsAddress(), leaves the result null.
                thumbnailUrl = Uri.parse(Api.getAssetsAddress() + this.getThumbnailUrlString()).buildUpon().build();
            }
        } catch (Throwable ignored) {
        }
        return thumbnailUrl;
    }

    public void setThumbnailUrl(Uri thumbnailUrl) {
        mThumbnailUrl = thumbnailUrl;
    }

    public String getMediumUrlString() {
        return mMediumUrlString;
    }

    public void setMediumUrlString(String mediumUrlString) {
        mMediumUrlString = mediumUrlString;
    }

    public Uri getMediumUrl() {
        Uri mediumUrl = null;
        try {
            if (this.getMediumUrlString() != null) {
                // Unlike the thumbnail, the medium string is parsed as a full URL with no prefix;
                // any failure yields null.
                mediumUrl = Uri.parse(this.getMediumUrlString()).buildUpon().build();
            }
        } catch (Throwable ignored) {
        }
        return mediumUrl;
    }

    public void setMediumUrl(Uri mediumUrl) {
        mMediumUrl = mediumUrl;
    }

    public Date getDateWithoutTime() {
        return mDateWithoutTime;
    }

    public void setDateWithoutTime(Date dateWithoutTime) {
        mDateWithoutTime = dateWithoutTime;
    }
}
