/*
 * Copies an ObservableBoolean into the video model's numeric playingState. On every property
 * change it reads the boolean again and maps true to 2 and false to 3.
 */
package de.renmezo.galileo.feature.topic.header.video

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean

class PlayingStateCallback(private val playing: ObservableBoolean, private val model: TopicVideoItemViewModel): Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
        model.playingState = when(playing.get()) {
            true -> 2
            false -> 3
        }
    }
}
