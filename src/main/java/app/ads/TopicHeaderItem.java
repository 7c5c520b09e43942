/*
 * A header list item that carries no topic data. It reports a fixed header layout, bind variable
 * 1, and the span count passed in at construction.
 */
package app.ads;

import app.consent.ListItemBase;

import de.cellular.galileo.R;
import de.renmezo.galileo.service.models.wordpress.CustomTopic;

public final class TopicHeaderItem extends ListItemBase<CustomTopic> {
    private final int spanCount;
    private final int viewType;
    private int layoutRes;

    public TopicHeaderItem(final int spanCount) {
        // Passes null as the item data, since the header has no CustomTopic of its own.
        super(null);
        this.spanCount = spanCount;
        this.viewType = 1;
        this.layoutRes = R.layout.item_topic_simple_header_text;
    }

    public final int getSpanCount() {
        return this.spanCount;
    }

    @Override
    public int getLayoutId() {
        return this.layoutRes;
    }

    @Override
    public int getBindVar() {
        return this.viewType;
    }
}
