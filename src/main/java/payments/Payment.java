/*
 * Gson model of one collected payment. The collector and the payment mode arrive as lists:
 * UserInfo from app.order.model (not models.UserInfo) and ProductFilterItem from the payment
 * package. Readers pick entries out of them themselves.
 */
package payments;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.order.model.UserInfo;
import payment.ProductFilterItem;

/** One payment collected against an order, as listed by Order/getPaymentHistory. */
public final class Payment {
    @SerializedName("id")
    private String id;
    /** ISO time with milliseconds and a literal Z. */
    @SerializedName("transaction_date")
    private String transactionDate;
    @SerializedName("amount")
    private double amount;
    /**
     * collect_remarks maps to remark and payment_description to paymentRemark; the getter names
     * follow the fields, not the JSON keys.
     */
    @SerializedName("collect_remarks")
    private String remark;
    @SerializedName("payment_description")
    private String paymentRemark;
    /**
     * The key is spelled collected_by_user_infromation, and the annotation has to match the
     * reply's key exactly or Gson leaves this list null.
     */
    @SerializedName("collected_by_user_infromation")
    private List<UserInfo> collectorInformation;
    @SerializedName("payment_mode_information")
    private List<ProductFilterItem> paymentModes;

    public String getId() {
        return id;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public double getAmount() {
        return amount;
    }

    public String getRemark() {
        return remark;
    }

    public String getPaymentRemark() {
        return paymentRemark;
    }

    public List<UserInfo> getCollectorInformation() {
        return collectorInformation;
    }

    public List<ProductFilterItem> getPaymentModes() {
        return paymentModes;
    }
}
