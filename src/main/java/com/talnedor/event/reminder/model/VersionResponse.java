package com.talnedor.event.reminder.model;

import E2.b_2;

/**
 * All three fields are strings, including maintenance_mode.
 */
public class VersionResponse {
    @b_2("code")
    public String code;
    @b_2("version")
    public String version;
    @b_2("maintenance_mode")
    public String maintenanceMode;

}
