/*
 * Gson maps the JSON keys code, version and maintenance_mode onto these public String fields.
 */
package com.talnedor.event.reminder.model;

import com.google.gson.annotations.SerializedName;

public class VersionResponse {
    @SerializedName("code")
    public String code;
    @SerializedName("version")
    public String version;
    @SerializedName("maintenance_mode")
    public String maintenanceMode;

}
