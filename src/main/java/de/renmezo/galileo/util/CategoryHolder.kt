package de.renmezo.galileo.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.renmezo.galileo.feature.events.eventcalendar.EventSection

/**
 * Simple liveData wrapper to store the currently selected category to be able to communicate selection changes
 */
data class CategoryHolder(var categoryId: Int = 0, var eventFilter: EventSection = EventSection.NEXT) {
    /**
     * Slug is declared in the body, not the constructor, so equals, hashCode and copy ignore it.
     */
    private val slugData = MutableLiveData<String?>()
    fun getSlug() = slugData.value

    fun getSlugLiveData(): LiveData<String?> {
        return slugData
    }

    fun clearSlug() {
        slugData.value = null
    }

    fun setSlug(slug: String) {
        slugData.value = slug
    }
}
