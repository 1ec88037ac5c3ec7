package app.order.model;

import serial.annotation.FieldName;

/**
 * The keys mix snake_case and capitalised names; each must match the payload's case exactly.
 */
public final class IrnDetail {
    /**
     * Boxed types, unlike the int ids in other models, so these can be null. Unboxing a null
     * throws NullPointerException.
     */
    @FieldName("irn_id")
    private Integer irnId;
    @FieldName("order_id")
    private Integer orderId;
    @FieldName("Irn")
    private String irn;
    @FieldName("Status")
    private String status;
    /**
     * A boxed Long, so null stays distinct from zero.
     */
    @FieldName("AckNo")
    private Long ackNo;
    @FieldName("AckDate")
    private String ackDate;
    @FieldName("SignedInvoice")
    private String signedInvoice;
    @FieldName("SignedQRCode")
    private String signedQRCode;
    @FieldName("EwbNo")
    private String ewbNo;
    @FieldName("EwbDt")
    private String ewbDt;
    @FieldName("EwbValidTill")
    private String ewbValidTill;
    @FieldName("Remarks")
    private String remarks;
    @FieldName("ErrorMessage")
    private String errorMessage;
    @FieldName("GSTIN")
    private String gstin;
    @FieldName("IrnStatus")
    private String irnStatus;
    @FieldName("DocType")
    private String docType;
    @FieldName("DocNo")
    private String docNo;
    @FieldName("DocDate")
    private String docDate;
    @FieldName("ErrorCode")
    private String errorCode;
    @FieldName("InfoDtls")
    private String infoDtls;
    @FieldName("created_at")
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
}
