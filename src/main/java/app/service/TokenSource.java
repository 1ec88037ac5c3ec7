/*
 * Declares direct and Task-based token access plus a refresh call.
 */
package app.service;

import com.google.android.gms.tasks.Task;

public interface TokenSource {

    String getToken();
    void refreshToken();
    Task<String> getTokenTask();
}
