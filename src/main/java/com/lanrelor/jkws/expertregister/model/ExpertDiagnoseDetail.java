/*
 * Reads a doctor's clinic schedule entry from one JSON object. The superclass fills the shared
 * doctor fields first, then place, begin date and time, clinic time and am_pm_flag are read, each
 * as "" when its key is absent.
 */
package com.lanrelor.jkws.expertregister.model;

import org.json.JSONObject;

public class ExpertDiagnoseDetail extends ListItemExpert {
    public String begin_date;
    public String begin_time;
    public String clinic_time;
    public String am_pm_flag;
    public String place;

    public ExpertDiagnoseDetail(JSONObject doctor) {
        super(doctor);
        this.place=doctor.optString("place");
        this.begin_date=doctor.optString("begin_date");
        this.begin_time=doctor.optString("begin_time");
        this.clinic_time=doctor.optString("clinic_time");
        this.am_pm_flag=doctor.optString("am_pm_flag");
    }
}
