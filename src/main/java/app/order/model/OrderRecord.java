package app.order.model;

import java.util.List;
import serial.annotation.FieldName;

/**
 * One order, as listed in OrderListResponse.data. Ids and quantities arrive as Strings, and
 * amounts as boxed Doubles that can be null. Flags are primitive booleans, so they read false when
 * absent. Related entities come as lists even where one is expected, so check the size before
 * reading index 0.
 */
public final class OrderRecord {
    /**
     * A String here, while PlantInfo and StationInfo hold their ids as ints. Convert one side
     * before comparing.
     */
    @FieldName("plant_id")
    private String plantId;
    @FieldName("plant_name")
    private String plantName;
    @FieldName("state_id")
    private String stateId;
    @FieldName("station_id")
    private String stationId;
    @FieldName("id")
    private String id;
    @FieldName("cust_org_id")
    private String custOrgId;
    @FieldName("order_by_cfa_user")
    private String orderByCfaUser;
    @FieldName("order_no")
    private String orderNo;
    @FieldName("product_id")
    private String productId;
    @FieldName("plant_prod_mapping_id")
    private String plantProdMappingId;
    @FieldName("created_by")
    private String createdBy;
    @FieldName("updated_by")
    private String updatedBy;
    @FieldName("updated_at")
    private String updatedAt;
    /**
     * Primitive boolean, so an absent status cannot be told apart from false. The same holds for
     * is_dispatch and is_deleted.
     */
    @FieldName("status")
    private boolean status;
    @FieldName("unit_cost_id")
    private String unitCostId;
    @FieldName("depot_id")
    private String depotId;
    @FieldName("train_id")
    private String trainId;
    @FieldName("cfa_org_id")
    private String cfaOrgId;
    @FieldName("cfa_org_type_id")
    private String cfaOrgTypeId;
    @FieldName("order_remark")
    private String orderRemark;
    @FieldName("order_cfa_remark")
    private String orderCfaRemark;
    @FieldName("ordered_by")
    private String orderedBy;
    @FieldName("qr_code")
    private String qrCode;
    @FieldName("supplier_remarks")
    private String supplierRemarks;
    /**
     * Quantities are text. Parse them before arithmetic; Integer.parseInt throws
     * NumberFormatException on non-numeric input.
     */
    @FieldName("quantity")
    private String quantity;
    /**
     * Boxed, so a missing amount stays null. Unboxing it into a double throws
     * NullPointerException.
     */
    @FieldName("amount")
    private Double amount;
    @FieldName("gst_tot_perc")
    private Double gstTotPerc;
    @FieldName("amt_incl_tax")
    private Double amtInclTax;
    @FieldName("sgst")
    private Double sgst;
    @FieldName("sgst_perc")
    private Double sgstPerc;
    @FieldName("cgst_perc")
    private Double cgstPerc;
    @FieldName("igst_perc")
    private Double igstPerc;
    @FieldName("gst_tot")
    private Double gstTot;
    @FieldName("created_at")
    private String createdAt;
    /**
     * ack_remarks and ack_remark are separate keys, each mapped to its own field. Merging the two
     * fields loses one value.
     */
    @FieldName("ack_remarks")
    private String ackRemarks;
    @FieldName("confirm_remarks")
    private String confirmRemarks;
    @FieldName("confirm_date")
    private String confirmDate;
    @FieldName("acknowledge_by")
    private String acknowledgeBy;
    @FieldName("ack_remark")
    private String ackRemark;
    @FieldName("collected_by")
    private String collectedBy;
    @FieldName("collected_date")
    private String collectedDate;
    /**
     * Typed as a Double despite the "remarks" in its key.
     */
    @FieldName("collect_remarks_payment")
    private Double collectRemarksPayment;
    @FieldName("paymt_received_by")
    private String paymtReceivedBy;
    @FieldName("collect_remarks")
    private String collectRemarks;
    @FieldName("cfa_org_auth_sign")
    private String cfaOrgAuthSign;
    /**
     * A list of OrderStatus objects, separate from the order_status String declared further down.
     */
    @FieldName("constant_order_status")
    private List<OrderStatus> constantOrderStatus;
    @FieldName("is_dispatch")
    private boolean isDispatch;
    @FieldName("delivered_qty")
    private String deliveredQty;
    @FieldName("challan_type")
    private String challanType;
    @FieldName("station_code")
    private String stationCode;
    @FieldName("station_name")
    private String stationName;
    @FieldName("cust_org_name")
    private String custOrgName;
    @FieldName("cust_care_of")
    private String custCareOf;
    @FieldName("cust_address")
    private String custAddress;
    @FieldName("product_name")
    private String productName;
    @FieldName("prod_hsn_number")
    private String prodHsnNumber;
    @FieldName("cost_per_carton")
    private Double costPerCarton;
    /**
     * Text, while cost_per_carton is a Double, so convert it before multiplying the two.
     */
    @FieldName("qty_per_carton")
    private String qtyPerCarton;

    /**
     * Each nested entity arrives as a list. Reading index 0 of an empty list throws
     * IndexOutOfBoundsException, and a null list throws NullPointerException.
     */
    @FieldName("plant_information")
    private List<PlantInfo> plantInformation;

    /**
     * Keys ending in "infromation" must keep that spelling. Changing the string stops the value
     * from mapping.
     */
    @FieldName("order_by_cfa_user_infromation")
    private List<CfaUser> orderByCfaUserInfromation;

    @FieldName("station_information")
    private List<StationInfo> stationInformation;

    /**
     * The element type is Object, so elements keep whatever shape the deserializer builds. Cast
     * them only after an instanceof check.
     */
    @FieldName("unit_cost_information")
    private List<Object> unitCostInformation;

    @FieldName("stall_information")
    private List<StallInfo> stallInformation;

    @FieldName("depot_information")
    private List<DepotInfo> depotInformation;

    @FieldName("train_information")
    private List<TrainInfo> trainInformation;

    @FieldName("cfa_org_information")
    private List<CfaOrgFile> cfaOrgInformation;

    @FieldName("cust_org_information")
    private List<CustomerOrg> custOrgInformation;

    @FieldName("created_by_user_infromation")
    private List<UserInfo> createdByUserInfromation;

    @FieldName("acknowledge_by_user_infromation")
    private List<UserInfo> acknowledgeByUserInfromation;

    @FieldName("collected_by_user_infromation")
    private List<UserInfo> collectedByUserInfromation;

    @FieldName("controller_comment")
    private String controllerComment;

    @FieldName("controller_by")
    private String controllerBy;

    @FieldName("controller_by_user_infromation")
    private List<UserInfo> controllerByUserInfromation;

    @FieldName("updated_by_user_infromation")
    private List<UserInfo> updatedByUserInfromation;

    @FieldName("confirmed_by")
    private String confirmedBy;

    @FieldName("confirmed_by_user_infromation")
    private List<UserInfo> confirmedByUserInfromation;

    @FieldName("confm_exception")
    private String confmException;

    @FieldName("tax_category")
    private String taxCategory;

    @FieldName("delivered_by")
    private String deliveredBy;

    @FieldName("delivered_by_user_infromation")
    private List<UserInfo> deliveredByUserInfromation;

    @FieldName("irn_failed")
    private String irnFailed;

    @FieldName("delivered_date")
    private String deliveredDate;

    @FieldName("invoice_generated")
    private String invoiceGenerated;

    @FieldName("irn_generated_dt")
    private String irnGeneratedDt;

    @FieldName("invoice_gen_dt")
    private String invoiceGenDt;

    @FieldName("invoice_no")
    private String invoiceNo;

    @FieldName("direct_order")
    private String directOrder;

    @FieldName("irn_no")
    private String irnNo;

    @FieldName("delivered_amt_incl_tax")
    private Double deliveredAmtInclTax;

    @FieldName("delivered_amount")
    private Double deliveredAmount;

    @FieldName("invoice_gen_error")
    private String invoiceGenError;

    @FieldName("igst")
    private Double igst;

    @FieldName("supply_place")
    private String supplyPlace;

    @FieldName("cgst")
    private Double cgst;

    @FieldName("is_deleted")
    private boolean isDeleted;

    @FieldName("invoice_url")
    private String invoiceUrl;

    @FieldName("order_type")
    private String orderType;

    @FieldName("supplier_name")
    private String supplierName;

    @FieldName("sub_order_status")
    private String subOrderStatus;

    @FieldName("order_status")
    private String orderStatus;

    @FieldName("reject_remark")
    private String rejectRemark;

    @FieldName("unit_type")
    private String unitType;

    @FieldName("cust_name")
    private String custName;

    @FieldName("cust_gstin")
    private String custGstin;

    @FieldName("seller_gstin")
    private String sellerGstin;

    @FieldName("delivered_gst_tot")
    private Double deliveredGstTot;

    @FieldName("other_remarks")
    private String otherRemarks;

    /**
     * Returned by getIrnDetails without a copy, so changes made through the returned list also
     * change this record.
     */
    @FieldName("irn_details")
    private List<IrnDetail> irnDetails;

    @FieldName("delivery_remarks")
    private String deliveryRemarks;

    @FieldName("delivery_remarks_quantity")
    private String deliveryRemarksQuantity;

    @FieldName("ship_dt")
    private String shipDt;

    @FieldName("final_order_status")
    private String finalOrderStatus;

    @FieldName("approved_qty")
    private String approvedQty;

    /**
     * Flat depot fields, kept apart from depot_information. Filling one does not fill the other.
     */
    @FieldName("depot_add")
    private String depotAdd;

    @FieldName("depot_add1")
    private String depotAdd1;

    @FieldName("depot_add2")
    private String depotAdd2;

    @FieldName("depot_add3")
    private String depotAdd3;

    @FieldName("depot_add4")
    private String depotAdd4;

    @FieldName("depot_add5")
    private String depotAdd5;

    @FieldName("depot_name")
    private String depotName;

    public List<IrnDetail> getIrnDetails() {
        return irnDetails;
    }

    public String getOrderByCfaUser() {
        return orderByCfaUser;
    }

    public List<CfaUser> getOrderByCfaUserInfromation() {
        return orderByCfaUserInfromation;
    }

    public String getOrderCfaRemark() {
        return orderCfaRemark;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public String getOrderedBy() {
        return orderedBy;
    }

    public String getPlantId() {
        return plantId;
    }

    public List<PlantInfo> getPlantInformation() {
        return plantInformation;
    }

    public String getPlantName() {
        return plantName;
    }

    public String getPlantProdMappingId() {
        return plantProdMappingId;
    }

    public String getProdHsnNumber() {
        return prodHsnNumber;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getQtyPerCarton() {
        return qtyPerCarton;
    }

    public String getQuantity() {
        return quantity;
    }

    public Double getSgstPerc() {
        return sgstPerc;
    }

    public String getShipDt() {
        return shipDt;
    }

    public List<StallInfo> getStallInformation() {
        return stallInformation;
    }

    public String getStationCode() {
        return stationCode;
    }

    public String getStationId() {
        return stationId;
    }

    public List<StationInfo> getStationInformation() {
        return stationInformation;
    }

    public String getStationName() {
        return stationName;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public List<TrainInfo> getTrainInformation() {
        return trainInformation;
    }

    public String getUnitCostId() {
        return unitCostId;
    }

    public String getAcknowledgeBy() {
        return acknowledgeBy;
    }

    /**
     * The only setter in this class; every other field is changed only through deserialization.
     */
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public Double getAmount() {
        return amount;
    }

    public Double getAmtInclTax() {
        return amtInclTax;
    }

    public String getCfaOrgId() {
        return cfaOrgId;
    }

    public List<CfaOrgFile> getCfaOrgInformation() {
        return cfaOrgInformation;
    }

    public Double getCgstPerc() {
        return cgstPerc;
    }

    public Double getCollectRemarksPayment() {
        return collectRemarksPayment;
    }

    public String getCollectedBy() {
        return collectedBy;
    }

    public List<UserInfo> getCollectedByUserInfromation() {
        return collectedByUserInfromation;
    }

    public List<OrderStatus> getConstantOrderStatus() {
        return constantOrderStatus;
    }

    public List<UserInfo> getControllerByUserInfromation() {
        return controllerByUserInfromation;
    }

    public Double getCostPerCarton() {
        return costPerCarton;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public List<UserInfo> getCreatedByUserInfromation() {
        return createdByUserInfromation;
    }

    public String getCustAddress() {
        return custAddress;
    }

    public String getCustName() {
        return custName;
    }

    public List<CustomerOrg> getCustOrgInformation() {
        return custOrgInformation;
    }

    public String getCustOrgName() {
        return custOrgName;
    }

    public List<UserInfo> getDeliveredByUserInfromation() {
        return deliveredByUserInfromation;
    }

    public String getDeliveredQty() {
        return deliveredQty;
    }

    public String getDepotId() {
        return depotId;
    }

    public List<DepotInfo> getDepotInformation() {
        return depotInformation;
    }

    /**
     * Reads the flat depot_name field, not the depotInformation list.
     */
    public String getDepotName() {
        return depotName;
    }

    public Double getGstTotPerc() {
        return gstTotPerc;
    }

    /**
     * The order id as text, so numeric ordering or comparison needs parsing first.
     */
    public String getId() {
        return id;
    }

    public String getInvoiceGenDt() {
        return invoiceGenDt;
    }
}
