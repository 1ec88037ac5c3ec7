package app.order.model;

import serial.annotation.FieldName;

/**
 * All boxed or Object types, so any field can be null. Check before unboxing.
 */
public final class StallInfo {
    @FieldName("id")
    private Long id;
    @FieldName("name")
    private String name;
    @FieldName("code")
    private String code;
    @FieldName("is_active")
    private Boolean isActive;
    @FieldName("is_delete")
    private Boolean isDelete;
    /**
     * Object-typed fields accept any JSON shape. Cast them only after an instanceof check.
     */
    @FieldName("created_by")
    private Object createdBy;
    @FieldName("created_at")
    private Object createdAt;
    @FieldName("updated_by")
    private Object updatedBy;
    @FieldName("updated_at")
    private Object updatedAt;
    @FieldName("plant_id")
    private Long plantId;
    @FieldName("station_id")
    private Long stationId;
    @FieldName("cust_org_id")
    private Long custOrgId;
    @FieldName("gstnumber")
    private Object gstnumber;

    public String getName() {
        return name;
    }
}
