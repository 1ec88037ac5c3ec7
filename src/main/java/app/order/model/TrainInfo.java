package app.order.model;

import serial.annotation.FieldName;

public final class TrainInfo {
    @FieldName("train_id")
    private int trainId;
    @FieldName("train_name")
    private String trainName;
    /**
     * A String, so leading zeros in the number are kept.
     */
    @FieldName("train_number")
    private String trainNumber;
    /**
     * An int here but a String in StationInfo, so convert before comparing the two.
     */
    @FieldName("target_qty")
    private int targetQty;
    @FieldName("plant_id")
    private int plantId;
    @FieldName("status")
    private boolean status;
    @FieldName("created_by")
    private int createdBy;
    @FieldName("updated_by")
    private String updatedBy;
    @FieldName("created_at")
    private String createdAt;
    @FieldName("updated_at")
    private String updatedAt;
    /**
     * An int cannot be null, so an absent id cannot be told apart from 0.
     */
    @FieldName("default_station_id")
    private int defaultStationId;
    @FieldName("frequency")
    private String frequency;
    @FieldName("frequency_value")
    private String frequencyValue;

    public String getTrainName() {
        return trainName;
    }

    public String getTrainNumber() {
        return trainNumber;
    }
}
