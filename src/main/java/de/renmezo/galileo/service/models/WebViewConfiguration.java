/*
 * Reads web view settings from a JSON object into five fields: url, shareUrl and three on/off
 * flags. Each key is read only when present, so an absent key leaves its field null. A present key
 * whose value cannot be read as the expected type makes the constructor throw JSONException. The
 * setters allow later changes, and the getters return exactly what was stored.
 */
package de.renmezo.galileo.service.models;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewConfiguration {
    private Uri mUrl;
    private Uri mShareUrl;
    /**
     * Boolean rather than boolean, so null means the key was absent. Unboxing a null getter result
     * into a boolean throws NullPointerException.
     */
    private Boolean mKeepScreenOn;
    private Boolean mHideNavigationBar;
    private Boolean mPortraitOnly;

    public WebViewConfiguration(JSONObject jsonData) throws JSONException {
        if (jsonData.has("url")) {
            // Uri.parse does not check the string, so a malformed url still becomes a Uri.
            setUrl(Uri.parse(jsonData.getString("url")));
        }

        if (jsonData.has("shareUrl")) {
            setShareUrl(Uri.parse(jsonData.getString("shareUrl")));
        }

        if (jsonData.has("keepScreenOn")) {
            setKeepScreenOn(jsonData.getBoolean("keepScreenOn"));
        }

        if (jsonData.has("hideNavigationBar")) {
            setHideNavigationBar(jsonData.getBoolean("hideNavigationBar"));
        }

        if (jsonData.has("portraitOnly")) {
            setPortraitOnly(jsonData.getBoolean("portraitOnly"));
        }
    }

    public void setUrl(Uri mUrl) {
        this.mUrl = mUrl;
    }

    public Uri getUrl() {
        return mUrl;
    }

    public void setShareUrl(Uri mShareUrl) {
        this.mShareUrl = mShareUrl;
    }

    public Uri getShareUrl() {
        return mShareUrl;
    }

    public void setKeepScreenOn(Boolean mKeepScreenOn) {
        this.mKeepScreenOn = mKeepScreenOn;
    }

    public Boolean getKeepScreenOn() {
        return mKeepScreenOn;
    }

    public void setHideNavigationBar(Boolean mHideNavigationBar) {
        this.mHideNavigationBar = mHideNavigationBar;
    }

    public Boolean getHideNavigationBar() {
        return mHideNavigationBar;
    }

    public void setPortraitOnly(Boolean mPortraitOnly) {
        this.mPortraitOnly = mPortraitOnly;
    }

    public Boolean getPortraitOnly() {
        return mPortraitOnly;
    }
}
