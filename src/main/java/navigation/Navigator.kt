/*
 * Routes navigation requests to the attached activity. navigate either queues a request, finishes
 * a non-main activity for clearTop requests, or dispatches by subtype to back, fragment, activity
 * or intent handling. attach must run before anything can be shown. While the weakly held activity
 * is missing, finishing, destroyed or not resumed, requests wait in navigationQueue, and
 * processQueue replays them one at a time through navigate. backStack mirrors committed
 * FragmentNavigation requests and drives navigateBack and isCurrentFragment, while
 * pendingActivityNavigation links startActivityNavigation to onActivityResult via request code
 * 444.
 */
package navigation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.bumptech.glide.manager.SupportRequestManagerFragment
import de.cellular.galileo.R
import de.renmezo.galileo.MainActivity
import de.renmezo.galileo.core.mvvm.BaseActivity
import de.renmezo.galileo.core.mvvm.BaseFragment
import app.feedback.SnackbarHelper
import java.lang.ref.WeakReference
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

class Navigator : FragmentRequest, KoinComponent {

    companion object NavigatorDefaults {

    }

    /**
     * Held weakly so the navigator does not keep the activity alive; null before attach and after
     * detach.
     */
    private var activityRef: WeakReference<BaseActivity<*, *>>? = null
    /**
     * Container view id used by add and replace transactions, set by attach.
     */
    private var containerId = 0
    /**
     * FragmentNavigation requests added by navigateToFragment; the last element is treated as the
     * current screen.
     */
    private var backStack = ArrayList<Navigation>()
    /**
     * Concurrent queue so requests can be added from any thread; processQueue removes one per
     * call.
     */
    private val navigationQueue: Queue<Navigation> = ConcurrentLinkedQueue()
    private var isNavigating = AtomicBoolean(false)
    /**
     * Holds one pending result callback only; a second start for result before a reply replaces
     * the first.
     */
    private var pendingActivityNavigation: ActivityNavigation? = null

    // resolved lazily through the Koin scope of this component
    @OptIn(KoinInternalApi::class)
    private val viewModel: SnackbarHelper by lazy(KoinPlatformTools.defaultLazyMode()) {
        // Uses this component's own scope when it is a KoinScopeComponent, otherwise the root
        // scope of the global Koin instance.
        val component: KoinComponent = this
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get(SnackbarHelper::class, null, null)
    }

    /**
     * Set the activity that should be used for navigation.
     */
    override fun attach(activity: BaseActivity<*, *>, containerId: Int) {
        // Replaces any previously attached activity without a detach call.
        activityRef = WeakReference(activity)
        this.containerId = containerId
    }

    /**
     * Forgets the attached activity.
     */
    override fun detach(activity: BaseActivity<*, *>) {
        // The argument is not checked, so whichever activity is attached is forgotten.
        activityRef = null
    }

    /**
     * Starts to actually navigate using the given Navigation request.
     *
     * While no usable activity is attached, the request is queued.
     * @return true if navigation was performed immediately
     */
    override fun navigate(data: Navigation): Boolean {
        // For example, after detach activityRef is null, so hasActiveActivity is true and the
        // request is queued with false returned.
        if (hasActiveActivity()) {
            navigationQueue.add(data)
            return false
        }

        // hasActiveActivity returned false only for a non-null referent.
        val activity = activityRef?.get()!!
        // A clearTop request on a non-main activity is queued and that activity finished; it
        // replays when processQueue runs for a later usable activity.
        if (data.clearTop && (activity !is MainActivity)) {
            navigationQueue.add(data)
            activity.finish()
            return false
        }

        // Replays at most one queued request before data, so older requests run first; the replay
        // re-enters navigate and may itself call processQueue.
        processQueue()
        isNavigating.set(true)

        // Exhaustive because Navigation is sealed; a new subtype needs a branch here.
        return when (data) {
            is BackNavigation -> navigateBack(data, activity)
            is FragmentNavigation -> navigateToFragment(
                data,
                activity
            )
            is ActivityNavigation -> startActivityNavigation(
                data,
                activity
            )
            is IntentNavigation -> startIntent(
                data,
                activity
            )
        }
    }

    override fun processQueue() {
        if (!navigationQueue.isEmpty()) {
            val nextData = navigationQueue.poll()

            // The replayed result is discarded; if there is still no usable activity, the request
            // goes back to the tail of the queue.
            navigate(nextData)
        }
    }

    private fun hasActiveActivity(): Boolean {
        if (true == activityRef?.isEnqueued()) {
            // the activity reference was already enqueued
            return true
        }

        val activity = activityRef?.get()
        // True means no usable activity: the reference is cleared, or the activity is finishing,
        // destroyed or its resumed flag is off.
        return activity == null || activity.isFinishing || activity.isDestroyed || !activity.resumed
    }

    private fun navigateBack(back: BackNavigation, activity: BaseActivity<*, *>): Boolean {
        viewModel.dismissSnackbar()

        // With an empty backStack nothing is popped and false is returned, even when inclusive is
        // set.
        val currentEntry = backStack.lastOrNull() ?: return false
        // Resolves the manager the same way navigateToFragment did for that entry, so the pop hits
        // the manager that received the transaction.
        val fm: FragmentManager? = when (currentEntry) {
            is FragmentNavigation -> getTargetFragmentManager(currentEntry, activity)
            else -> activity.supportFragmentManager
        }

        if (fm == null) {
            Timber.w("Could not perform navigation $back, no fragment active")
            return false
        }

        // topmost fragment, ignoring Glide's request manager fragments
        val front = fm.fragments.filter { it !is SupportRequestManagerFragment }.lastOrNull()
        val ui = front as? BaseFragment<*, *>
        // A full screen fragment consumes back: true is returned with nothing popped.
        if (ui != null && ui.isFullScreen()) {
            return true
        }

        // Dialog-mode fragments are dismissed instead of popped; their backStack entry is dropped.
        if (ui != null && ui.isDialogMode) {
            ui.dismiss()
            // The entry is dropped only when the dismissed dialog's tag equals the top entry's
            // name, keeping backStack in step with what is shown.
            if (currentEntry is FragmentNavigation && currentEntry.name == ui.tag) {
                backStack.removeAt(backStack.lastIndex)
            }
            return true
        }

        // check if given amount can be popped from back stack
        if (fm.backStackEntryCount <= 1) {
            // back stack empty or contains last element
            if (back.inclusive) {
                activity.finish()
                return true
            }

            return false
        }

        val profondity = back.count
        var deep = 0
        // Pops count entries one at a time; count 2 gives two popBackStackImmediate calls and two
        // backStack removals, while count 0 or less pops nothing yet returns true.
        if (profondity > 0) {
            do {
                deep++
                val frame = when (currentEntry) {
                    is FragmentNavigation -> getTargetFragmentManager(currentEntry, activity)
                    else -> activity.supportFragmentManager
                }
                // The manager is resolved from currentEntry, captured before the loop, not from
                // the new top entry.
                frame?.popBackStackImmediate()
                if (backStack.isNotEmpty()) {
                    backStack.removeAt(backStack.lastIndex)
                }
                // After each pop, the newest BaseFragment in that manager is told to re-apply
                // orientation.
                val top: Fragment? = frame?.fragments?.reversed()?.firstOrNull { it is BaseFragment<*, *> }
                val udi = top as? BaseFragment<*, *>
                udi?.notifyOrientation()
            } while (deep < profondity)

        }

        return true
    }

    private fun startActivityNavigation(
        data: ActivityNavigation,
        activity: BaseActivity<*, *>
    ): Boolean {
        val context: Context? = activityRef?.get()
        val intent = Intent(context, data.activityClass)

        if (data.extras != null) {
            // Extras travel as one bundle under a fixed key rather than being merged into the
            // intent.
            intent.putExtra("ACTIVITY_INTENT_EXTRA_BUNDLE", data.extras)
        }

        if (data.data != null) {
            intent.data = data.data
        }

        if (data.callback != null) {
            // 444 is the only request code onActivityResult accepts.
            activity.startActivityForResult(intent, 444)
            pendingActivityNavigation = data
        } else {
            activity.startActivity(intent)
        }

        return true
    }

    private fun navigateToFragment(
        data: FragmentNavigation,
        activity: BaseActivity<*, *>
    ): Boolean {
        viewModel.dismissSnackbar()

        val fm = getTargetFragmentManager(data, activity)

        if (fm == null) {
            Timber.w("Could not perform navigation $data, no fragment active")
            return false
        }

        // Reuses a fragment already tagged data.name in fm, otherwise instantiates fragmentClass.
        val fragment = createFragment(data, fm)

        // check if fragment is already shown or added
        val target = fm.fragments

        // A reused fragment only gets args through onRestore: no transaction, no backStack change
        // and no queue replay.
        if (target.lastOrNull() == fragment || fragment.isAdded) {
            // reuse existing fragment
            val window = fragment
            window.viewModel.onRestore(data.args)
        } else {
            //Set fragment arguments
            fragment.sharedTarget = WeakReference(data.args)

            fragment.needsSharedRestore = true

            //Set the result callback
            fragment.sharedCallback = WeakReference(data.callback)

            // Cleared before the add so the new request becomes the only entry.
            if (data.replaceExisting) backStack.clear()
            backStack.add(data)

            // pop the whole back stack first if requested
            if (data.replaceExisting) {
                // With a null name and POP_BACK_STACK_INCLUSIVE every entry is popped; the pop is
                // queued and runs before the transaction committed below.
                fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }

            // The backStack entry was already added, and processQueue is not called on this path.
            if (fragment.isDialogMode) {
                //Dialog fragments are shown directly instead of using a transaction
                fragment.show(fm, data.name)
                return true
            }

            val transaction = fm.beginTransaction()
            applyTransition(transaction, data.animation)
            when (data.style) {
                // Styles other than ADD and REPLACE add no fragment, though the transaction is
                // still committed.
                FragmentRequest.ActionType.ADD ->  transaction.add(containerId, fragment, data.name)
                FragmentRequest.ActionType.REPLACE -> transaction.replace(containerId, fragment, data.name)
                else -> {}
            }


            if (data.addToBackStack) {
                transaction.addToBackStack(data.name)
            }
            transaction.commit()

            // Replays the next queued request once this transaction is committed.
            processQueue()
        }

        return true
    }

    private fun startIntent(
        data: IntentNavigation,
        activity: Activity
    ): Boolean {
        try {
            // Request code 0 never matches onActivityResult, so the IntentNavigation callback is
            // not invoked here.
            activity.startActivityForResult(data.intent, 0)
        } catch (notFound: ActivityNotFoundException) {
            // With no handler for the intent a toast is shown, and true is still returned.
            Toast.makeText(activity, R.string.error_unknown, Toast.LENGTH_SHORT).show()
        }

        return true
    }

    fun isCurrentFragment(fragment: Fragment): Boolean {
        // Compares classes only, so any instance of the top entry's class counts as current.
        return when (val current = backStack.lastOrNull()) {
            is FragmentNavigation -> (current.fragmentClass == fragment.javaClass)
            else -> false
        }
    }

    private fun getTargetFragmentManager(
        data: FragmentNavigation,
        activity: BaseActivity<*, *>
    ): FragmentManager? {
        // containerId 0 selects the activity's manager; otherwise the child manager of the last
        // fragment in the activity's manager, or null if there is none.
        return if (data.containerId == 0) {
            activity.supportFragmentManager
        } else {

            //In fragment's container case return if any the manager of the topmost fragment
            var target: Fragment? = activity.supportFragmentManager.fragments.lastOrNull()
            target?.childFragmentManager
        }
    }

    private fun createFragment(
        data: FragmentNavigation,
        fm: FragmentManager
    ): BaseFragment<*, *> {
        // check if fragment already exists
        val fragment = fm.findFragmentByTag(data.name) ?: data.fragmentClass.newInstance() // throws if using inner classes
        // Throws ClassCastException when the tagged or new fragment is not a BaseFragment.
        return fragment as BaseFragment<*, *>
    }

    private fun applyTransition(
        transaction: FragmentTransaction,
        transition: FragmentRequest.TransitionType
    ) {
        // SLIDE_UP passes 0 as the third animation, meaning none; types without a branch leave the
        // transaction's animations unset.
        when (transition) {
            FragmentRequest.TransitionType.FADE -> transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
            FragmentRequest.TransitionType.SLIDE_DOWN -> transaction.setCustomAnimations(R.anim.slide_down_in, R.anim.slide_down_out, R.anim.slide_up_out, R.anim.slide_up_in)
            FragmentRequest.TransitionType.SLIDE_UP -> transaction.setCustomAnimations(R.anim.slide_up_in, R.anim.slide_down_out, 0, R.anim.slide_down_out)
            FragmentRequest.TransitionType.SLIDE_RIGHT -> transaction.setCustomAnimations(
                R.anim.slide_right_in,
                R.anim.slide_right_out,
                R.anim.slide_left_in,
                R.anim.slide_left_out
            )
            else -> {}
        }
    }

    /**
     * Passes the reply data of an activity started for result through an
     * [ActivityNavigation] with [ActivityNavigation.callback] to that callback.
     *
     * should be called from [Activity.onActivityResult].
     *
     * @param requestCode the request code that has been supplied to [Activity.startActivityForResult].
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Replies to other request codes, including the 0 used by startIntent, are ignored.
        if (requestCode != 444) {
            return
        }

        pendingActivityNavigation?.callback?.invoke(data)
        // Cleared after one reply so each callback runs at most once.
        pendingActivityNavigation = null
    }
}
