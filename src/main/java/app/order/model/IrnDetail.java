/*
 * Holds one entry of an order's irn_details array. It mixes snake_case keys (irn_id, order_id,
 * created_at) with PascalCase keys such as Irn and SignedQRCode. Gson matches keys
 * case-sensitively, so a key sent as irn would leave the irn field null. Only the IRN, signed QR
 * code, status and error message can be read.
 */
package app.order.model;

import com.google.gson.annotations.SerializedName;

public final class IrnDetail {
    /**
     * irnId, orderId and ackNo are boxed, so a missing or null key leaves them null rather than 0,
     * and unboxing them then throws NullPointerException.
     */
    @SerializedName("irn_id")
    private Integer irnId;
    @SerializedName("order_id")
    private Integer orderId;
    @SerializedName("Irn")
    private String irn;
    @SerializedName("Status")
    private String status;
    @SerializedName("AckNo")
    private Long ackNo;
    @SerializedName("AckDate")
    private String ackDate;
    @SerializedName("SignedInvoice")
    private String signedInvoice;
    @SerializedName("SignedQRCode")
    private String signedQRCode;
    @SerializedName("EwbNo")
    private String ewbNo;
    @SerializedName("EwbDt")
    private String ewbDt;
    @SerializedName("EwbValidTill")
    private String ewbValidTill;
    @SerializedName("Remarks")
    private String remarks;
    @SerializedName("ErrorMessage")
    private String errorMessage;
    @SerializedName("GSTIN")
    private String gstin;
    @SerializedName("IrnStatus")
    private String irnStatus;
    @SerializedName("DocType")
    private String docType;
    @SerializedName("DocNo")
    private String docNo;
    @SerializedName("DocDate")
    private String docDate;
    @SerializedName("ErrorCode")
    private String errorCode;
    @SerializedName("InfoDtls")
    private String infoDtls;
    @SerializedName("created_at")
    private String createdAt;

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getIrn() {
        return irn;
    }

    public String getSignedQRCode() {
        return signedQRCode;
    }

    public String getStatus() {
        return status;
    }

    /**
     * getIrnNo, getQrCode and getMessage delegate to getIrn, getSignedQRCode and getErrorMessage;
     * this Irn key is separate from OrderRecord's own irn_no field.
     */
    public String getIrnNo() {
        return getIrn();
    }

    public String getQrCode() {
        return getSignedQRCode();
    }

    public String getMessage() {
        return getErrorMessage();
    }
}
