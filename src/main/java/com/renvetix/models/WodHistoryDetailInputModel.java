/*
 * Three-string payload made of a workout id, an application type and a device id, with plain
 * accessors and no logic.
 */
package com.renvetix.models;

import com.google.gson.annotations.SerializedName;

public class WodHistoryDetailInputModel {
    /**
     * Gson reads and writes this field under the all-lowercase key workoutid, not under the
     * camel-case field name.
     */
    @SerializedName("workoutid")
    private String workoutId;
    private String applicationtype;
    private String deviceId;

    public String getApplicationtype() {
        return applicationtype;
    }

    public void setApplicationtype(String applicationtype) {
        this.applicationtype = applicationtype;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getWorkoutId() {
        return workoutId;
    }

    public void setWorkoutId(String workoutId) {
        this.workoutId = workoutId;
    }
}
