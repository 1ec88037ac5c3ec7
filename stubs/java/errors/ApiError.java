// Stand-in for the error type of the app's HTTP client library, which no registry serves.
package errors;

/** A request that failed: no connection, a non-2xx answer or a body that is not JSON. */
public class ApiError extends Exception {
    public int errorCode;
    public String errorBody;
    public String errorDetail;
    // The detail under the other names the app reads it by.
    public String errorMessage;
    public String message;
    public String detail;
    public String reason;
    public String i;
    public String j;

    public ApiError(String errorDetail, int errorCode, String errorBody, Throwable cause) {
        super(errorDetail, cause);
        this.errorDetail = errorDetail;
        this.errorMessage = errorDetail;
        this.message = errorDetail;
        this.detail = errorDetail;
        this.reason = errorDetail;
        this.i = errorDetail;
        this.j = errorDetail;
        this.errorCode = errorCode;
        this.errorBody = errorBody;
    }
}
