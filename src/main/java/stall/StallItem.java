package stall;

import com.google.gson.annotations.SerializedName;

/** One static stall of a station (StallMaster/getStallMaster). */
public final class StallItem {
    @SerializedName("stall_id")
    private String stall_id;

    @SerializedName("stall_name")
    private String stall_name;

    @SerializedName("station_id")
    private String station_id;

    public String getStall_id() {
        return stall_id;
    }

    public String getStall_name() {
        return stall_name;
    }
}
