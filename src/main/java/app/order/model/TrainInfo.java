/*
 * Holds one train record from train_information; the name and the number can each be read under
 * two names, and the other fields are parsed but not exposed.
 */
package app.order.model;

import com.google.gson.annotations.SerializedName;

public final class TrainInfo {
    @SerializedName("train_id")
    private int trainId;
    @SerializedName("train_name")
    private String trainName;
    @SerializedName("train_number")
    private String trainNumber;
    /**
     * target_qty is an int, so an absent key reads as 0.
     */
    @SerializedName("target_qty")
    private int targetQty;
    @SerializedName("plant_id")
    private int plantId;
    @SerializedName("status")
    private boolean status;
    @SerializedName("created_by")
    private int createdBy;
    @SerializedName("updated_by")
    private String updatedBy;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("default_station_id")
    private int defaultStationId;
    /**
     * frequency and frequency_value are kept as raw strings with no getter.
     */
    @SerializedName("frequency")
    private String frequency;
    @SerializedName("frequency_value")
    private String frequencyValue;

    public String getTrainName() {
        return trainName;
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    /**
     * getTrainNo and getNumber both delegate to getTrainNumber, and getName delegates to
     * getTrainName, so each pair returns one value.
     */
    public String getTrainNo() {
        return getTrainNumber();
    }

    public String getName() {
        return getTrainName();
    }

    public String getNumber() {
        return getTrainNumber();
    }
}
