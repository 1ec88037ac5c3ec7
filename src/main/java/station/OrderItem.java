package station;

import com.google.gson.annotations.SerializedName;

/**
 * One station a user may order for. "id" is the station's id; "station_id" repeats it for the
 * lists that read it under that key, and "name" is the label shown as "code - name".
 */
public final class OrderItem {
    @SerializedName("id")
    private String id;
    @SerializedName("station_id")
    private String stationId;
    @SerializedName("station_name")
    private String stationName;
    @SerializedName("station_code")
    private String stationCode;
    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getStationId() {
        return stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public String getStationCode() {
        return stationCode;
    }

    public String getName() {
        return name;
    }
}
