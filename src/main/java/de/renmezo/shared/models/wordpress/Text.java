/*
 * Serializable holder for three string forms of one WordPress text value: rendered, text and
 * decoded. It has plain getters and setters and does no conversion between the forms.
 */
package de.renmezo.shared.models.wordpress;

import java.io.Serializable;

public class Text implements Serializable {

    String mRendered;
    String mText;
    String mDecodedText;

    public String getRendered() {
        return mRendered;
    }

    public void setRendered(String rendered) {
        mRendered = rendered;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public String getDecodedText() {
        return mDecodedText;
    }

    public void setDecodedText(String decodedText) {
        mDecodedText = decodedText;
    }

}
