/*
 * Holds the title and body for a comment dialog and sends a confirmation event after a delay that
 * can be configured. The values come from the Bundle passed to onInit. Any other kind of argument
 * shows the placeholder and starts no timer.
 */
package app.feedback

import android.os.Bundle
import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope
import app.consent.CmpScreenViewModel
import dispatchers.AppDispatchers
import live.events.FragmentEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

class CommentDialogViewModel : CmpScreenViewModel() {

    val commentTitleData = ObservableField("")

    val commentBodyData = ObservableField("")

    var displayTime = 2000L
        private set

    private val repository: AppDispatchers by inject()

    override fun onInit(arg: Any?) {
        super.onInit(arg)
        if (arg is Bundle) {
            if (arg.containsKey("commentMessageTitle_Key")) {
                commentTitleData.set(arg.getString("commentMessageTitle_Key", ""))
            }
            if (arg.containsKey("commentMessageBody_Key")) {
                commentBodyData.set(arg.getString("commentMessageBody_Key", ""))
            }
            // This key is checked after the plain body key, so when both are present the confirmed
            // body wins.
            if (arg.containsKey("confirmedCommentMessageBody_Key")) {
                commentBodyData.set(arg.getString("confirmedCommentMessageBody_Key", ""))
            }
            if (arg.containsKey("displayTimeOfDialog_Key")) {
                displayTime = arg.getLong("displayTimeOfDialog_Key", 2000L)
            }
            // The delay and the event both run on the injected dispatcher. Because the work is
            // launched in viewModelScope, the pending event is cancelled if the view model is
            // cleared first.
            viewModelScope.launch {
                withContext(repository.dispatcher()) {
                    delay(displayTime)
                    sendEvent(CommentConfirmedEvent)
                }
            }
        } else showPlaceholder()
    }

    object CommentConfirmedEvent : FragmentEvent()

    companion object
}
