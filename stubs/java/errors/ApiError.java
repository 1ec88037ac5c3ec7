// Stand-in for the error type of the app's HTTP client library, which no registry serves.
package errors;

/** A request that failed: no connection, a non-2xx answer or a body that is not JSON. */
public class ApiError extends Exception {
    public int errorCode;
    public String errorBody;
    public String errorDetail;

    public ApiError(String errorDetail, int errorCode, String errorBody, Throwable cause) {
        super(errorDetail, cause);
        this.errorDetail = errorDetail;
        this.errorCode = errorCode;
        this.errorBody = errorBody;
    }
}
