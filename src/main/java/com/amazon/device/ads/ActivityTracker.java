/*
 * Registers itself for application-wide activity lifecycle callbacks, keeps a weak reference to
 * the most recently created or resumed activity, and forwards pause, resume, stop and destroy
 * events to one listener. The constructor seeds the reference from the given context before
 * registering, and later callbacks overwrite it.
 */
package com.amazon.device.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Utility to track activities and fire listener methods.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
	// Listener to call methods as activity changes lifecycle
	private ActivityListener listener;
	
	// Stores the most recently created or resumed activity
	private WeakReference<Activity> activityRef;

	ActivityTracker(Context context, ActivityListener listener) {
		this.listener = listener;
		if (context != null) {
			// The cast assumes the application context is an Application; any other type throws
			// ClassCastException.
			Application application = (Application) context.getApplicationContext();
			if (application != null) {
				findActivity(context);
				application.registerActivityLifecycleCallbacks(this);
			}
		}
	}

	/**
	 * Walks getBaseContext links until an Activity is found; if the chain reaches a context that
	 * is not a ContextWrapper, activityRef is left unchanged.
	 */
	private void findActivity(Context concreteContext) {
		if (concreteContext instanceof ContextWrapper) {
			if (concreteContext instanceof Activity) {
				activityRef = new WeakReference<Activity>((Activity) concreteContext);
			} else {
				findActivity(((ContextWrapper) concreteContext).getBaseContext());
			}
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		activityRef = new WeakReference<Activity>(activity);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		if (listener != null) {
			listener.onActivityDestroyed(activity);
			// Cleared only when the destroyed activity is the tracked one, and only while a
			// listener is set.
			if (activityRef != null && activity == activityRef.get()) {
				activityRef = null;
			}
		}
	}

	@Override
	public void onActivityPaused(Activity activity) {
		if (listener != null) {
			listener.onActivityPaused(activity);
		}
	}

	@Override
	public void onActivityResumed(Activity activity) {
		activityRef = new WeakReference<Activity>(activity);
		if (listener != null) {
			listener.onActivityResumed(activity);
		}
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
		if (listener != null) {
			listener.onActivityStopped(activity);
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {	}
}
