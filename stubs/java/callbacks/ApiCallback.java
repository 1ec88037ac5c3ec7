// Stand-in for the JSON listener of the app's HTTP client library, which no registry serves.
package callbacks;

import org.json.JSONObject;

import errors.ApiError;

/** Receives one request's answer on the main thread. */
public interface ApiCallback {
    void onSuccess(JSONObject response);

    void onError(ApiError error);
}
