/*
 * Fetches notifications from the server at most once an hour and splits them into overlay messages
 * and announcements. Overlay messages go to a LiveData list, and findNotificationFor chooses which
 * one a screen should show. Announcements are kept in a field, and the earliest active one goes to
 * a second LiveData. A JSON map of shown message ids and times is stored in a preference string.
 * The methods share that map: markAsShown adds to it, each fetch prunes it, and shouldShow reads
 * it to limit how often a message repeats.
 */
package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.AppContextHolder as AppContextHolder2
import app.promo.MessageContent
import app.promo.MessageScreen
import app.promo.MessageType
import app.promo.ScheduledMessage
import app.promo.ShownMessage
import app.wordpress.api.NotificationsApi
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import de.renmezo.galileo.service.models.wordpress.NotificationsResponse
import de.renmezo.galileo.util.PreferenceDelegates
import org.threeten.bp.ZonedDateTime as e_2
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.ZoneId
import timber.log.Timber

class NotificationsRepository(val service: NotificationsApi) {

    /**
     * Every date string is parsed with this pattern in CET, and shownAt values are written with
     * it, so stored times read back the same way.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.of("CET"))

    private val overlayNotifications = MutableLiveData<List<ScheduledMessage>>()
    fun getOverlayNotifications(): LiveData<List<ScheduledMessage>> = overlayNotifications

    private var announcements: MutableList<MessageContent> = mutableListOf()
    private val currentAnnouncement = MutableLiveData<MessageContent?>()
    fun getCurrentAnnouncement(): LiveData<MessageContent?> = currentAnnouncement

    suspend fun fetchOverlayNotifications(force: Boolean = false) {
        // check age of last fetch
        val now = System.currentTimeMillis()
        // The window is 60 × 1000 × 60 = 3,600,000 ms, one hour. A call 30 minutes after the last
        // one returns at once unless force is true. The timestamp is set before the request, so a
        // failed request also holds off retries for an hour.
        if (!force && lastFetchMillis + 60L * 1000L * 60L > now) return
        lastFetchMillis = now

        try {
            val response = service.getOverlayNotifications()
            handleResponses(response)
        } catch (exception: Exception) {
            Timber.tag(TAG).e(exception, "Fail to get Overlay notifications")
        }
    }

    private fun handleResponses(
        responses: List<NotificationsResponse>
    ) {
        val overlayNotifications = mutableListOf<ScheduledMessage>()
        val announcements = mutableListOf<MessageContent>()

        responses.forEach {
            val overlayNotification = it.overlayNotification
            if (overlayNotification != null) {
                // A response with an overlay block becomes a scheduled message, and any other
                // response becomes an announcement. An unknown type falls back to SHORT, and an
                // unknown or missing page falls back to ALL.
                overlayNotifications.add(
                    ScheduledMessage(
                        id = it.id,
                        startTime = parseDate(it.startTime), endTime = parseDate(it.endTime),
                        type = MessageType.fromValue(it.type) ?: MessageType.SHORT,
                        screen = MessageScreen.fromValue(it.pages ?: "") ?: MessageScreen.ALL,
                        title = overlayNotification.title ?: "",
                        description = overlayNotification.description ?: "",
                        buttonText = overlayNotification.buttonText ?: "",
                        link = overlayNotification.link ?: ""
                    )
                )
            } else {
                announcements.add(
                    MessageContent(
                        id = it.id,
                        startTime = parseDate(it.startTime), endTime = parseDate(it.endTime),
                        title = it.title ?: "",
                        description = it.description ?: "",
                        buttonText = it.buttonText ?: "",
                        link = it.link ?: ""
                    )
                )
            }
        }

        // Pruning runs before the list is posted, so the stored map keeps no entries for messages
        // the server no longer sends.
        pruneShownNotifications(overlayNotifications)
        // postValue hands the list to the main thread later, so this can run from a background
        // coroutine.
        this.overlayNotifications.postValue(overlayNotifications)

        // The field is replaced as a whole on each successful fetch. It is not merged.
        this.announcements = announcements
        this.currentAnnouncement.postValue(findCurrentAnnouncement())
    }

    /**
     * Does nothing when no map is stored. Otherwise it saves a new map that holds at most the
     * entries whose ids appear in activeNotifications, and an empty result clears the preference.
     */
    private fun pruneShownNotifications(activeNotifications: List<ScheduledMessage>) {
        val shownNotifications = loadShownMap() ?: return
        val activeMap = HashMap<Long, ShownMessage>()
        activeNotifications.forEach {
            val shown = shownNotifications[it.id] ?: return@forEach
            if (shownNotifications is HashMap) {
                shownNotifications.remove(shown.id)
                activeMap.put(shown.id, shown)
            }
        }
        saveShownMap(activeMap)
    }

    /**
     * Reads the stored map, adds or overwrites the entry for this id with the current CET time,
     * and writes the map back.
     */
    fun markAsShown(notification: ScheduledMessage) {
        val now = e_2.now(ZoneId.of("CET"))
        val shown = ShownMessage(notification.id, now.format(dateFormatter))
        val map = HashMap<Long, ShownMessage>()
        map.putAll(loadShownMap() ?: mapOf())
        map.put(shown.id, shown)
        saveShownMap(map)
    }

    /**
     * Returns the first match in this priority order. The same list is also searched for ALL
     * screens only after both types found nothing for the target screen.
     */
    fun findNotificationFor(
        screenTarget: MessageScreen,
        notifications: List<ScheduledMessage>
    ): ScheduledMessage? {
        // 1. short - target
        findNotification(screenTarget, notifications, MessageType.SHORT)
            ?.also { return it }

        // 2. long - target
        findNotification(screenTarget, notifications, MessageType.LONG)
            ?.also { return it }

        // 3. short - all
        findNotification(MessageScreen.ALL, notifications, MessageType.SHORT)
                ?.also { return it }

        // 4. long - all
        return findNotification(MessageScreen.ALL, notifications, MessageType.LONG)
    }

    private fun findNotification(
        screen: MessageScreen,
        notifications: List<ScheduledMessage>,
        type: MessageType
    ): ScheduledMessage? {
        // The earliest start time wins among those that pass shouldShow, so a later message is
        // chosen only when the earlier ones are hidden.
        return notifications
                        .filter { it.screen == screen && it.type == type }
                        .sortedWith(StartTimeComparator())
                        .firstOrNull { shouldShow(it) }
    }

    private class StartTimeComparator : Comparator<ScheduledMessage> {
        override fun compare(a: ScheduledMessage, b: ScheduledMessage): Int {
            return compareValues(a.startTime, b.startTime)
        }
    }

    /**
     * A message that is active and has no shown entry is always shown.
     */
    private fun shouldShow(notification: ScheduledMessage): Boolean {
        val now = e_2.now(ZoneId.of("CET"))

        // skip notifications that are not active right now
        if (!isActive(notification.startTime, notification.endTime, now)) return false

        val shownMap = loadShownMap() ?: return true
        val shown = shownMap[notification.id] ?: return true

        return when (notification.type) {
            // For example, a SHORT shown today at 09:00 comes back at 13:00, because 09:00 plus 4
            // hours is not after 13:00. At 12:59 it stays hidden. A LONG shown today waits until
            // the next CET date.
            MessageType.SHORT -> wasShownBeforeToday(shown, now) || isStale(4L, parseDate(shown.shownAt), now)
            MessageType.LONG -> wasShownBeforeToday(shown, now)
            else -> true
        }
    }

    private fun isStale(hours: Long, shownAt: e_2, now: e_2): Boolean {
        return !shownAt.plusHours(hours).isAfter(now)
    }

    private fun isActive(startTime: e_2, endTime: e_2, now: e_2): Boolean {
        // Both bounds are strict, so a message is inactive at the exact instant of its start or
        // end.
        return now.isAfter(startTime) && now.isBefore(endTime)
    }

    private fun wasShownBeforeToday(shown: ShownMessage, now: e_2): Boolean {
        return parseDate(shown.shownAt).toLocalDate().isBefore(now.toLocalDate())
    }
    private fun findCurrentAnnouncement(): MessageContent? {
        val now = e_2.now(ZoneId.of("CET"))
        // Picks the active announcement with the earliest start time, or null when none is active.
        return announcements.filter { isActive(it.startTime, it.endTime, now) }
                            .minWithOrNull(compareBy(MessageContent::startTime))
    }

    private class ShownMapType : TypeToken<Map<Long, ShownMessage>>()

    private fun loadShownMap(): Map<Long,ShownMessage>? {
        /**
         * An empty preference string means no map at all, so callers get null rather than an empty
         * map.
         */
        return if (shownNotificationsMap.isNotEmpty()) {
            Gson().fromJson<Map<Long, ShownMessage>>(shownNotificationsMap,
                    ShownMapType().type
            )
        } else null
    }

    private fun saveShownMap(map: HashMap<Long, ShownMessage>?) {
        // A null or empty map is saved as an empty string, which loadShownMap then reads back as
        // null.
        shownNotificationsMap = if (map.isNullOrEmpty()) {
            ""
        } else {
            Gson().toJson(map)
        }
    }

    /**
     * Throws if the string does not match the pattern. In fetchOverlayNotifications that exception
     * is caught and logged, and nothing is posted.
     */
    private fun parseDate(date: String): e_2 = e_2.parse(date, dateFormatter)

    // Timestamp of the last network fetch -> avoid pulls for every call
    private var lastFetchMillis: Long = 0

    /**
     * Backed by a preference under SHOWN_NOTIFICATIONS_KEY, and every load and save goes through
     * this string.
     */
    private var shownNotificationsMap: String by PreferenceDelegates.createPreferenceProperty(
        AppContextHolder2.getContext(), SHOWN_NOTIFICATIONS_KEY, ""
    )

    companion object {
        private const val TAG = "NotificationsRepository"
        private const val SHOWN_NOTIFICATIONS_KEY = "SHOWN_NOTIFICATIONS_KEY"
    }
}
