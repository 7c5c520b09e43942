/*
 * Supplies the Firebase installation ID and token as Tasks, token optionally force-refreshed.
 */
package installation;

import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.InstallationTokenResult;

public interface InstallationTokenProvider {
    Task<InstallationTokenResult> getToken(boolean forceRefresh);
    Task<String> getId();
}
