/*
 * Holds one order as Gson reads it from an element of OrderListResponse.data, with each field
 * bound to the JSON key named on it. Flat scalar fields carry the order's own values. The
 * *_information and irn_details keys are arrays of nested records such as PlantInfo, DepotInfo and
 * UserInfo. Getters return these fields as stored, and a second set of alias getters delegates to
 * them under other names, so both read the same data. setCreatedAt is the only setter, and every
 * other field keeps what the parser put in it.
 */
package app.order.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public final class OrderRecord {
    /**
     * Identifier fields here are Strings, while nested records hold their own ids as int
     * (PlantInfo.plantId, StationInfo.id), so matching an order to its nested entry needs a
     * conversion. Absent keys leave these fields null.
     */
    @SerializedName("plant_id")
    private String plantId;
    @SerializedName("plant_name")
    private String plantName;
    @SerializedName("state_id")
    private String stateId;
    @SerializedName("station_id")
    private String stationId;
    @SerializedName("id")
    private String id;
    @SerializedName("cust_org_id")
    private String custOrgId;
    @SerializedName("order_by_cfa_user")
    private String orderByCfaUser;
    @SerializedName("order_no")
    private String orderNo;
    @SerializedName("product_id")
    private String productId;
    @SerializedName("plant_prod_mapping_id")
    private String plantProdMappingId;
    @SerializedName("created_by")
    private String createdBy;
    @SerializedName("updated_by")
    private String updatedBy;
    @SerializedName("updated_at")
    private String updatedAt;
    /**
     * status, isDispatch and isDeleted are primitive booleans, so an absent key reads as false and
     * cannot be told apart from an explicit false.
     */
    @SerializedName("status")
    private boolean status;
    @SerializedName("unit_cost_id")
    private String unitCostId;
    @SerializedName("depot_id")
    private String depotId;
    @SerializedName("train_id")
    private String trainId;
    @SerializedName("cfa_org_id")
    private String cfaOrgId;
    @SerializedName("cfa_org_type_id")
    private String cfaOrgTypeId;
    @SerializedName("order_remark")
    private String orderRemark;
    @SerializedName("order_cfa_remark")
    private String orderCfaRemark;
    @SerializedName("ordered_by")
    private String orderedBy;
    @SerializedName("qr_code")
    private String qrCode;
    @SerializedName("supplier_remarks")
    private String supplierRemarks;
    /**
     * quantity is a String, as are delivered_qty, qty_per_carton and approved_qty, so any
     * arithmetic on quantities must first parse them and handle null or non-numeric text.
     */
    @SerializedName("quantity")
    private String quantity;
    /**
     * Amounts, tax values and percentages are boxed Double: a missing or null key leaves them
     * null. For example, double total = getAmount() throws NullPointerException when amount was
     * absent, so callers must null-check before unboxing.
     */
    @SerializedName("amount")
    private Double amount;
    @SerializedName("gst_tot_perc")
    private Double gstTotPerc;
    @SerializedName("amt_incl_tax")
    private Double amtInclTax;
    @SerializedName("sgst")
    private Double sgst;
    @SerializedName("sgst_perc")
    private Double sgstPerc;
    @SerializedName("cgst_perc")
    private Double cgstPerc;
    @SerializedName("igst_perc")
    private Double igstPerc;
    @SerializedName("gst_tot")
    private Double gstTot;
    /**
     * created_at and the other date-like fields are kept as the raw strings from JSON; nothing
     * here parses or validates them.
     */
    @SerializedName("created_at")
    private String createdAt;
    /**
     * ack_remarks and ack_remark are separate keys bound to separate fields, so each is filled
     * only when its own spelling appears in the JSON.
     */
    @SerializedName("ack_remarks")
    private String ackRemarks;
    @SerializedName("confirm_remarks")
    private String confirmRemarks;
    @SerializedName("confirm_date")
    private String confirmDate;
    @SerializedName("acknowledge_by")
    private String acknowledgeBy;
    @SerializedName("ack_remark")
    private String ackRemark;
    @SerializedName("collected_by")
    private String collectedBy;
    @SerializedName("collected_date")
    private String collectedDate;
    /**
     * collect_remarks_payment is a Double, unlike collect_remarks, which is a String.
     */
    @SerializedName("collect_remarks_payment")
    private Double collectRemarksPayment;
    @SerializedName("paymt_received_by")
    private String paymtReceivedBy;
    @SerializedName("collect_remarks")
    private String collectRemarks;
    @SerializedName("cfa_org_auth_sign")
    private String cfaOrgAuthSign;
    /**
     * constant_order_status is an array of OrderStatus entries; getConstantOrderStatus and
     * getStatuses return this list, or null when the key is absent.
     */
    @SerializedName("constant_order_status")
    private List<OrderStatus> constantOrderStatus;
    @SerializedName("is_dispatch")
    private boolean isDispatch;
    @SerializedName("delivered_qty")
    private String deliveredQty;
    @SerializedName("challan_type")
    private String challanType;
    @SerializedName("station_code")
    private String stationCode;
    @SerializedName("station_name")
    private String stationName;
    @SerializedName("cust_org_name")
    private String custOrgName;
    @SerializedName("cust_care_of")
    private String custCareOf;
    @SerializedName("cust_address")
    private String custAddress;
    @SerializedName("product_name")
    private String productName;
    @SerializedName("prod_hsn_number")
    private String prodHsnNumber;
    @SerializedName("cost_per_carton")
    private Double costPerCarton;
    @SerializedName("qty_per_carton")
    private String qtyPerCarton;

    /**
     * Each *_information key is a JSON array decoded into a List of the named type. A missing key
     * leaves the list null and an empty array gives an empty list, so callers must check for both
     * before reading index 0.
     */
    @SerializedName("plant_information")
    private List<PlantInfo> plantInformation;

    @SerializedName("order_by_cfa_user_infromation")
    private List<CfaUser> orderByCfaUserInfromation;

    @SerializedName("station_information")
    private List<StationInfo> stationInformation;

    /**
     * Elements of unit_cost_information have no declared type, so Gson turns each JSON object into
     * a map of its keys and each number into a Double; no getter exposes this list.
     */
    @SerializedName("unit_cost_information")
    private List<Object> unitCostInformation;

    @SerializedName("stall_information")
    private List<StallInfo> stallInformation;

    @SerializedName("depot_information")
    private List<DepotInfo> depotInformation;

    @SerializedName("train_information")
    private List<TrainInfo> trainInformation;

    @SerializedName("cfa_org_information")
    private List<CfaOrgFile> cfaOrgInformation;

    @SerializedName("cust_org_information")
    private List<CustomerOrg> custOrgInformation;

    /**
     * created_by, acknowledge_by, collected_by, controller_by, updated_by, confirmed_by and
     * delivered_by each have their own user list of UserInfo, filled only from its own key.
     */
    @SerializedName("created_by_user_infromation")
    private List<UserInfo> createdByUserInfromation;

    @SerializedName("acknowledge_by_user_infromation")
    private List<UserInfo> acknowledgeByUserInfromation;

    @SerializedName("collected_by_user_infromation")
    private List<UserInfo> collectedByUserInfromation;

    @SerializedName("controller_comment")
    private String controllerComment;

    @SerializedName("controller_by")
    private String controllerBy;

    @SerializedName("controller_by_user_infromation")
    private List<UserInfo> controllerByUserInfromation;

    @SerializedName("updated_by_user_infromation")
    private List<UserInfo> updatedByUserInfromation;

    @SerializedName("confirmed_by")
    private String confirmedBy;

    @SerializedName("confirmed_by_user_infromation")
    private List<UserInfo> confirmedByUserInfromation;

    @SerializedName("confm_exception")
    private String confmException;

    @SerializedName("tax_category")
    private String taxCategory;

    @SerializedName("delivered_by")
    private String deliveredBy;

    @SerializedName("delivered_by_user_infromation")
    private List<UserInfo> deliveredByUserInfromation;

    /**
     * irn_failed, invoice_generated and direct_order are read as Strings, not booleans, so any
     * check against them compares text.
     */
    @SerializedName("irn_failed")
    private String irnFailed;

    @SerializedName("delivered_date")
    private String deliveredDate;

    @SerializedName("invoice_generated")
    private String invoiceGenerated;

    @SerializedName("irn_generated_dt")
    private String irnGeneratedDt;

    @SerializedName("invoice_gen_dt")
    private String invoiceGenDt;

    @SerializedName("invoice_no")
    private String invoiceNo;

    @SerializedName("direct_order")
    private String directOrder;

    /**
     * irn_no is a flat field on the order. The nested irn_details entries carry their own Irn key,
     * and each of the two is filled independently.
     */
    @SerializedName("irn_no")
    private String irnNo;

    @SerializedName("delivered_amt_incl_tax")
    private Double deliveredAmtInclTax;

    @SerializedName("delivered_amount")
    private Double deliveredAmount;

    @SerializedName("invoice_gen_error")
    private String invoiceGenError;

    @SerializedName("igst")
    private Double igst;

    @SerializedName("supply_place")
    private String supplyPlace;

    @SerializedName("cgst")
    private Double cgst;

    @SerializedName("is_deleted")
    private boolean isDeleted;

    @SerializedName("invoice_url")
    private String invoiceUrl;

    @SerializedName("order_type")
    private String orderType;

    @SerializedName("supplier_name")
    private String supplierName;

    @SerializedName("sub_order_status")
    private String subOrderStatus;

    @SerializedName("order_status")
    private String orderStatus;

    @SerializedName("reject_remark")
    private String rejectRemark;

    @SerializedName("unit_type")
    private String unitType;

    @SerializedName("cust_name")
    private String custName;

    @SerializedName("cust_gstin")
    private String custGstin;

    @SerializedName("seller_gstin")
    private String sellerGstin;

    @SerializedName("delivered_gst_tot")
    private Double deliveredGstTot;

    @SerializedName("other_remarks")
    private String otherRemarks;

    @SerializedName("irn_details")
    private List<IrnDetail> irnDetails;

    @SerializedName("delivery_remarks")
    private String deliveryRemarks;

    @SerializedName("delivery_remarks_quantity")
    private String deliveryRemarksQuantity;

    @SerializedName("ship_dt")
    private String shipDt;

    @SerializedName("final_order_status")
    private String finalOrderStatus;

    @SerializedName("approved_qty")
    private String approvedQty;

    /**
     * depot_add through depot_add5 and depot_name are flat copies on the order, separate from the
     * DepotInfo entries in depot_information; getDepotName reads this flat depot_name.
     */
    @SerializedName("depot_add")
    private String depotAdd;

    @SerializedName("depot_add1")
    private String depotAdd1;

    @SerializedName("depot_add2")
    private String depotAdd2;

    @SerializedName("depot_add3")
    private String depotAdd3;

    @SerializedName("depot_add4")
    private String depotAdd4;

    @SerializedName("depot_add5")
    private String depotAdd5;

    @SerializedName("depot_name")
    private String depotName;

    /**
     * Getters return the stored field itself. For lists this is the same List instance Gson
     * created, so a change made through it is seen by every caller holding this record.
     */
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
     * The only mutator: it replaces the created_at value that getCreatedAt returns afterwards. No
     * format check is done, so any string, including null, is accepted.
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

    public String getDepotName() {
        return depotName;
    }

    public Double getGstTotPerc() {
        return gstTotPerc;
    }

    /**
     * Returns the id key; getOrderId returns order_no instead, so the two differ for the same
     * record.
     */
    public String getId() {
        return id;
    }

    public String getInvoiceGenDt() {
        return invoiceGenDt;
    }

    public String getDeliveredDate() {
        return deliveredDate;
    }

    public Double getDeliveredAmount() {
        return deliveredAmount;
    }

    public Double getDeliveredAmtInclTax() {
        return deliveredAmtInclTax;
    }

    public String getSupplyPlace() {
        return supplyPlace;
    }

    public String getUnitType() {
        return unitType;
    }

    /**
     * Aliases from here on delegate to the getters above instead of reading fields, so a change to
     * a delegated getter flows through to every alias that calls it; getInvoice is the one
     * exception and reads its field directly.
     */
    public String getAcknowledgedOn() {
        return getAcknowledgeBy();
    }

    public String getActualQty() {
        return getQuantity();
    }

    /**
     * getCartonPrice, getRate and getUnitCost all delegate to getCostPerCarton, so the three
     * return the same Double, null when cost_per_carton is absent.
     */
    public Double getCartonPrice() {
        return getCostPerCarton();
    }

    public List<CfaOrgFile> getCfaOrgFiles() {
        return getCfaOrgInformation();
    }

    /**
     * Returns order_cfa_remark; getCustomerRemarks returns order_remark, so the two remark aliases
     * read different keys.
     */
    public String getCfaRemarks() {
        return getOrderCfaRemark();
    }

    public Double getCgstPercent() {
        return getCgstPerc();
    }

    public List<UserInfo> getCollectors() {
        return getCollectedByUserInfromation();
    }

    public List<UserInfo> getControllers() {
        return getControllerByUserInfromation();
    }

    public String getCustomerAddress() {
        return getCustAddress();
    }

    public List<CustomerOrg> getCustomerOrgs() {
        return getCustOrgInformation();
    }

    public String getCustomerRemarks() {
        return getOrderRemark();
    }

    public List<UserInfo> getCustomers() {
        return getCreatedByUserInfromation();
    }

    /**
     * Returns delivered_date as raw text; getShipDate reads ship_dt, a separate key.
     */
    public String getDeliveredOn() {
        return getDeliveredDate();
    }

    /**
     * Returns delivered_qty, which is distinct from getActualQty, which reads quantity.
     */
    public String getDeliveryQty() {
        return getDeliveredQty();
    }

    public List<DepotInfo> getDepots() {
        return getDepotInformation();
    }

    public Double getGstPercent() {
        return getGstTotPerc();
    }

    /**
     * Reads invoiceNo directly because there is no getInvoiceNo; it is null when invoice_no is
     * absent.
     */
    public String getInvoice() {
        return invoiceNo;
    }

    public String getInvoiceDate() {
        return getInvoiceGenDt();
    }

    /**
     * Returns product_name; getProductType returns the same value.
     */
    public String getItemName() {
        return getProductName();
    }

    /**
     * Returns order_no, not the id key read by getId.
     */
    public String getOrderId() {
        return getOrderNo();
    }

    public List<CustomerOrg> getOrderTypes() {
        return getCustOrgInformation();
    }

    public Double getPaidAmount() {
        return getCollectRemarksPayment();
    }

    public List<PlantInfo> getPlants() {
        return getPlantInformation();
    }

    public String getProductType() {
        return getProductName();
    }

    public Double getRate() {
        return getCostPerCarton();
    }

    public Double getSgstPercent() {
        return getSgstPerc();
    }

    public String getShipDate() {
        return getShipDt();
    }

    public List<StallInfo> getStalls() {
        return getStallInformation();
    }

    public List<StationInfo> getStations() {
        return getStationInformation();
    }

    public List<OrderStatus> getStatuses() {
        return getConstantOrderStatus();
    }

    public List<UserInfo> getSuppliers() {
        return getDeliveredByUserInfromation();
    }

    /**
     * Returns amt_incl_tax; the delivered total is in delivered_amt_incl_tax, which
     * getDeliveredAmtInclTax reads.
     */
    public Double getTotalAmount() {
        return getAmtInclTax();
    }

    public List<TrainInfo> getTrains() {
        return getTrainInformation();
    }

    public Double getUnitCost() {
        return getCostPerCarton();
    }

    /**
     * Returns cust_name, not cust_org_name; getCustOrgName reads the latter, and either may be
     * null on its own.
     */
    public String getCustomerName() {
        return getCustName();
    }

    /**
     * Returns prod_hsn_number as raw text.
     */
    public String getHsnCode() {
        return getProdHsnNumber();
    }
}
