package app.content

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.withResumed
import kotlinx.coroutines.launch

/** Runs the block once the app is in the foreground (resumed), within the view model's lifetime. */
fun ViewModel.whenResumed(block: () -> Unit) {
    viewModelScope.launch { ProcessLifecycleOwner.get().withResumed(block) }
}
