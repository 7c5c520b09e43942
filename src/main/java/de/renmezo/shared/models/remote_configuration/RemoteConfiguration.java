/*
 * Returns the given key unchanged, after fetching the Firebase Remote Config singleton instance.
 */
package de.renmezo.shared.models.remote_configuration;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class RemoteConfiguration {

    public static String configKey(String key) {
        FirebaseRemoteConfig.getInstance();
        return key;
    }

}
