/*
 * Runs screen navigation for one bound host activity: navigate checks the host, then hands each
 * NavigationData to fragment transactions, activity starts or back handling, and parks requests in
 * a thread-safe queue while the host is missing, finishing, destroyed or not ready, or when a
 * request needs MainActivity and another activity is bound. The host is held weakly and set by
 * bind, and queued requests are replayed through executePendingNavigations, which navigate calls
 * before each dispatch. activeBackStack mirrors the fragment navigations committed here, so back
 * handling and isActive know which entry is on top. Data for an activity started for a result is
 * kept until onActivityResult delivers it.
 */
package de.renmezo.galileo.core.navigation

import android.content.Intent
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.bumptech.glide.manager.SupportRequestManagerFragment
import de.renmezo.galileo.MainActivity
import de.renmezo.galileo.R
import de.renmezo.galileo.core.info.InfoMessageManager
import de.renmezo.galileo.core.mvvm.BaseActivity
import de.renmezo.galileo.core.mvvm.BaseFragment
import java.lang.ref.WeakReference
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class NavigationManager : Navigator, KoinComponent {

    companion object {
        /**
         * Every for-result start uses this code, and onActivityResult ignores all others.
         */
        private const val REQUEST_CODE_ACTIVITY_FOR_RESULT = 444
        /**
         * The started activity reads the ActivityNavigationData bundle back under this extra key.
         */
        const val ACTIVITY_INTENT_EXTRA_BUNDLE = "ACTIVITY_INTENT_EXTRA_BUNDLE"
    }

    /**
     * Null before bind and after unbind; isActivityInactive treats null the same as a cleared
     * reference.
     */
    private var activity: WeakReference<BaseActivity<*, *>>? = null
    /**
     * Used when a FragmentNavigationData has childContainerId 0.
     */
    private var rootContainerId = 0
    private val informationManager: InfoMessageManager by inject()
    /**
     * Grows by one entry per fragment shown, is emptied on clearBackStack, and loses one entry per
     * popped back level or dismissed dialog.
     */
    private val activeBackStack = mutableListOf<NavigationData>()
    private val navigationQueue: Queue<NavigationData> = ConcurrentLinkedQueue()
    private val isNavigationPending = AtomicBoolean(false)
    /**
     * Only one pending result is tracked; a second for-result start overwrites the first.
     */
    private var activityNavigationData: ActivityNavigationData? = null

    /**
     * Inactive means no host is bound, the weak reference was cleared or enqueued, or the activity
     * is finishing, destroyed (checked only from API 17, where isDestroyed exists) or not ready
     * for requests.
     */
    private fun isActivityInactive() = activity?.let {
        it.isEnqueued || it.get()?.let { activity ->
            activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed) || !activity.isReadyForRequests()
        } ?: true
    } ?: true

    /**
     * Tries to execute a [NavigationData] depending on the type, queues the navigation if the
     * Navigation is only allowed in the MainActivity.
     *
     * @return true if the navigation was done, false otherwise
     */
    override fun navigate(data: NavigationData): Boolean {
        // The request waits for a later executePendingNavigations call; nothing is replayed here.
        if (isActivityInactive()) {
            navigationQueue.add(data)
            return false
        }
        // isActivityInactive has just seen both the reference and its activity as non-null.
        val activity = activity!!.get()!!
        // The wrong activity is finished so MainActivity can come to the front, and the request
        // stays queued until a later call replays it.
        if (data.mainActivityOnly && activity !is MainActivity) {
            navigationQueue.add(data)
            activity.finish()
            return false
        }
        // Each replay goes through navigate, which replays again before dispatching, so the whole
        // queue is drained first. Example: with A then B queued, navigate(C) polls A, whose
        // navigate polls B; B is dispatched, then A, then C.
        executePendingNavigations()
        isNavigationPending.set(true)
        return when (data) {
            is FragmentNavigationData -> navigateToFragment(data, activity)
            is ActivityNavigationData -> navigateToActivity(data, activity)
            is BackNavigationData -> navigateBack(data, activity)
        }
    }

    /**
     * Navigate into a BaseFragment.
     *
     * @return true if the navigation was done, false otherwise
     */
    private fun navigateToFragment(data: FragmentNavigationData, activity: BaseActivity<*, *>): Boolean {
        informationManager.dismissAllSnackbars()

        val manager = resolveFragmentManager(data, activity)
        if (manager == null) {
            Timber.w("Could not perform navigation $data, no fragment active")
            return false
        }

        // A fragment already registered under data.name is reused; otherwise the class is
        // instantiated, which needs a no-argument constructor, and the cast throws if the result
        // is not a BaseFragment.
        val newFragment = getOrCreateFragment(data, manager)
        // Only show the fragment if it is neither on top nor already added
        if (manager.fragments.lastOrNull() != newFragment && !newFragment.isAdded) {
            // Argument and callback are handed over only when the fragment is newly shown, and
            // both are held weakly.
            newFragment.arg = WeakReference(data.arg)
            newFragment.isNewArgumentPending = true
            newFragment.onResult = WeakReference(data.onResult)
            // Clearing before adding leaves this request as the only entry.
            if (data.clearBackStack) activeBackStack.clear()
            activeBackStack.add(data)
            if (data.clearBackStack) {
                // A null name with POP_BACK_STACK_INCLUSIVE pops every entry of this manager.
                manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }

            // Dialogs are shown on their own and skip the container, animation and back-stack
            // settings.
            if (newFragment.isDialog) {
                newFragment.show(manager, data.name)
                return true
            } else {
                val transaction = manager.beginTransaction()
                applyAnimation(transaction, data.animation)
                val containerId = if (data.childContainerId == 0) rootContainerId else data.childContainerId
                when (data.style) {
                    Navigator.Style.ADD -> transaction.add(containerId, newFragment, data.name)
                    Navigator.Style.REPLACE -> transaction.replace(containerId, newFragment, data.name)
                }
                // Only back-stacked transactions count in backStackEntryCount, which navigateBack
                // checks before popping.
                if (data.addToBackStack) {
                    transaction.addToBackStack(data.name)
                }
                transaction.commit()
                // commit is asynchronous, so replayed requests are queued behind this transaction.
                executePendingNavigations()
                return true
            }
        }

        // Reached when the fragment is already on top or already added: no transaction runs, and
        // its view model gets the new argument directly.
        newFragment.viewModel.onNewArgument(data.arg)
        return true
    }

    /**
     * Resolves the fragment manager for a FragmentNavigationData
     */
    private fun resolveFragmentManager(data: FragmentNavigationData, activity: BaseActivity<*, *>): FragmentManager? = if (data.childContainerId == 0) {
        activity.supportFragmentManager
    } else {
        activity.supportFragmentManager.fragments.lastOrNull()?.childFragmentManager
    }

    private fun getOrCreateFragment(data: FragmentNavigationData, fragmentManager: FragmentManager): BaseFragment<*, *> =
            (fragmentManager.findFragmentByTag(data.name) ?: data.fragmentClass.newInstance()) as BaseFragment<*, *>

    /**
     * Tries to perform a navigation back by moving up on the back stack.
     * Calls handleOnBackPressed() and dismiss() on run Fragments if handled correctly in these callbacks then the BackNavigationData
     * will not be handled further.
     *
     */
    private fun navigateBack(data: BackNavigationData, activity: BaseActivity<*, *>): Boolean {
        informationManager.dismissAllSnackbars()

        // With no recorded entry the fragment manager is not consulted and false is returned.
        val lastActiveFragment = activeBackStack.lastOrNull()
        if (lastActiveFragment != null) {

            val manager =
                    if (lastActiveFragment is FragmentNavigationData)
                        resolveFragmentManager(lastActiveFragment, activity)
                    else
                        activity.supportFragmentManager
            if (manager == null) {
                Timber.w("Could not perform navigation $data, no fragment active")
                return false
            }

            // Filter out the Glide fragment
            val fragmentList = manager.fragments.filter { it !is SupportRequestManagerFragment };

            (fragmentList?.lastOrNull() as? BaseFragment<*, *>)?.let {
                // A fragment that consumes the back press stops the navigation, and nothing is
                // popped.
                if (it.handleOnBackPressed()) {
                    return true
                }
                if (it.isDialog) {
                    it.dismiss()
                    // The entry is dropped only when the dismissed dialog's tag matches the top
                    // entry's name.
                    if (lastActiveFragment is FragmentNavigationData && lastActiveFragment.name == it.tag) {
                        activeBackStack.removeAt(activeBackStack.lastIndex)
                    }
                    return true
                }
            }

            // Example: one root fragment committed with addToBackStack gives a count of 1, so the
            // activity is finished or false is returned instead of popping.
            if (manager.backStackEntryCount <= 1) {
                return if (data.finishActivityIfBackStackEmpty) {
                    activity.finish()
                    true
                } else {
                    false
                }
            }

            (1..data.backLevels).forEach { _ ->
                val fragmentListManager = if (lastActiveFragment is FragmentNavigationData)
                    // Resolved again on each level because a pop can change the last fragment and
                    // with it the child manager.
                    resolveFragmentManager(lastActiveFragment, activity)
                else
                    activity.supportFragmentManager
                // The immediate pop runs synchronously, so the fragment list read below already
                // reflects it.
                fragmentListManager?.popBackStackImmediate()
                activeBackStack.removeAt(activeBackStack.lastIndex)
                (fragmentListManager?.fragments
                        ?.reversed()
                        ?.firstOrNull { it is BaseFragment<*, *> }
                        ?.let {
                            // The topmost BaseFragment left after the pop re-evaluates its
                            // orientation.
                            val baseFragment = it as BaseFragment<*, *>
                            baseFragment.evaluateOrientation()
                        }
                        )
            }
            return true
        }
        return false
    }

    private fun navigateToActivity(data: ActivityNavigationData, activity: BaseActivity<*, *>): Boolean {
        val intent = Intent(this.activity?.get(), data.activityClass)
        if (data.bundle != null) intent.putExtra(ACTIVITY_INTENT_EXTRA_BUNDLE, data.bundle)
        if (data.intentData != null) intent.data = data.intentData
        // The let block ends in an assignment and so yields Unit, never null, so startActivity
        // runs only when onResult is null.
        data.onResult?.let {
            activity.startActivityForResult(intent, REQUEST_CODE_ACTIVITY_FOR_RESULT)
            activityNavigationData = data
        } ?: activity.startActivity(intent)
        return true
    }

    /**
     * The host activity must forward its results here; resultCode is ignored and the callback gets
     * only the Intent, which may be null.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_ACTIVITY_FOR_RESULT) {
            this.activityNavigationData?.onResult?.invoke(data)
            this.activityNavigationData = null
        }
    }

    override fun executePendingNavigations() {
        // Polls a single request, but navigate replays again before dispatching, as traced in
        // navigate.
        if (navigationQueue.isNotEmpty()) navigate(navigationQueue.poll())
    }

    /**
     * NONE adds no custom animations; SLIDE_UP passes 0, no animation, for the pop-enter slot.
     */
    private fun applyAnimation(transaction: FragmentTransaction, animation: Navigator.Animation) {
        when (animation) {
            Navigator.Animation.FADE -> transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)

            Navigator.Animation.SLIDE_DOWN -> transaction.setCustomAnimations(R.anim.slide_down_in, R.anim.slide_down_out,
                    R.anim.slide_up_out, R.anim.slide_up_in)
            Navigator.Animation.SLIDE_UP -> transaction.setCustomAnimations(R.anim.slide_up_in, R.anim.slide_down_out,
                    0, R.anim.slide_down_out)
            Navigator.Animation.SLIDE_RIGHT -> transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out,
                    R.anim.slide_left_in, R.anim.slide_left_out)
        }
    }

    /**
     * Goes through navigate, so the inactive-host queueing applies to back presses as well.
     */
    override fun navigateBack() = navigate(BackNavigationData())

    /**
     * Binding replays nothing; queued requests wait for the next navigate or
     * executePendingNavigations call.
     */
    override fun bind(activity: BaseActivity<*, *>, rootContainerId: Int) {
        this.activity = WeakReference(activity)
        this.rootContainerId = rootContainerId
    }

    override fun unbind(activity: BaseActivity<*, *>) {
        // Until the next bind, every navigate call queues its request and returns false.
        this.activity = null
    }

    /**
     * Compares the exact class of the top entry, so a subclass instance does not match, and an
     * empty stack or a non-fragment top entry yields false.
     */
    fun isActive(fragment: Fragment): Boolean {
        return (activeBackStack.lastOrNull() as? FragmentNavigationData)?.fragmentClass == fragment.javaClass
    }

    private fun log(msg: String) {
    }
}
