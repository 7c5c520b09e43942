/*
 * Serializable video type with an id and a slug, filled from a JSON object when it is constructed.
 */
package de.renmezo.shared.models.wordpress;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoType implements Serializable {

    int mId;
    String mSlug;

    public VideoType(JSONObject jsonObject) throws JSONException {
        // getInt and getString throw JSONException when a key is missing, so an object lacking
        // "id" or "slug" fails construction.
        this.setId(jsonObject.getInt("id"));
        this.setSlug(jsonObject.getString("slug"));
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getSlug() {
        return mSlug;
    }

    public void setSlug(String slug) {
        mSlug = slug;
    }
}
