/*
 * Reads share data from a JSON object: a share link, a title, a description and an image link.
 * Every key is optional, and an absent one leaves its field null. The setters and getters store
 * and return values as given.
 */
package de.renmezo.galileo.service.models;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewShareContent {
    private Uri mShareUrl;
    private String mTitle;
    private String mDescription;
    private Uri mImageUrl;

    public WebViewShareContent(JSONObject jsonData) throws JSONException {
        if (jsonData.has("shareUrl")) {
            // Both link fields go through Uri.parse, which accepts any string, so a bad link shows
            // up only when the Uri is used.
            setShareUrl(Uri.parse(jsonData.getString("shareUrl")));
        }

        if (jsonData.has("title")) {
            setTitle(jsonData.getString("title"));
        }

        if (jsonData.has("description")) {
            setDescription(jsonData.getString("description"));
        }

        if (jsonData.has("imageUrl")) {
            setImageUrl(Uri.parse(jsonData.getString("imageUrl")));
        }
    }

    public void setShareUrl(Uri mShareUrl) {
        this.mShareUrl = mShareUrl;
    }

    public Uri getShareUrl() {
        return mShareUrl;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setImageUrl(Uri mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    public Uri getImageUrl() {
        return mImageUrl;
    }
}
