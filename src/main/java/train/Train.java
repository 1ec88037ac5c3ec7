/*
 * Carries one train entry of a station's list, filled by Gson from the JSON keys in the
 * annotations; callers read its id, number and name through the getters.
 */
package train;

import com.google.gson.annotations.SerializedName;

/** One train of the station's train list (Train/getTrain1). */
public final class Train {
    @SerializedName("train_id")
    private String trainId;

    @SerializedName("train_number")
    private String trainNumber;

    @SerializedName("train_name")
    private String trainName;

    @SerializedName("station_id")
    private String stationId;

    public String getTrainId() {
        return trainId;
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    public String getTrainName() {
        return trainName;
    }
}
