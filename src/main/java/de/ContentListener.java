package de;

import org.json.JSONArray;

/**
 * Listener for content updates, delivered as JSON arrays, and for clear and refresh calls
 */
public interface ContentListener {
    /**
     * Each callback gets a raw JSONArray, and implementers parse the elements themselves.
     */
    void onItemsAppended(JSONArray appendedItems);

    void onItemsUpdated(JSONArray updatedItems);

    void onItemsLoaded(JSONArray items);

    void onCleared();

    void onRefresh();
}
