/*
 * Gson wrapper of the payment-history reply. Status and message describe the call, and items, read
 * from the data key, holds one Payment per collection, or null when the key is absent.
 */
package payments;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The payment-history answer: the payments collected against one order. */
public final class PaymentListResponse {
    @SerializedName("status")
    private boolean status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<Payment> items;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Payment> getItems() {
        return items;
    }
}
