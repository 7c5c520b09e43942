package app.challenge;

/**
 * Contract for shareable items: id, like count, link and share text used when sharing, plus a
 * tracking label.
 */
public interface Shareable {

    /**
     * Returns the id of the {@link Shareable}
     * @return id
     */
    public long getId();

    /**
     * Returns the number of likes of the {@link Shareable}
     * @return likes
     */
    public int getLikeCount();

    /**
     * Returns the link associated with the {@link Shareable}
     * @return link
     */
    public String getLink();

    /**
     * Returns the share text associated with the {@link Shareable}
     * @return share text
     */
    public String getShareText();

    /**
     * Returns the tracking label of the {@link Shareable}
     * @return tracking label
     */
    public String getTrackingLabel();

}
