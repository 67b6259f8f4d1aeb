package com.prirero.android.models.agenda;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * The agenda's calendar: its days and the one selected. Saved with the agenda's instance state.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CalendarInfo implements Serializable {

    private List<DayInfo> days;
    private int selectedDay;

    public List<DayInfo> getDays() {
        return days;
    }

    public void setDays(List<DayInfo> days) {
        this.days = days;
    }

    public int getSelectedDay() {
        return selectedDay;
    }

    public void setSelectedDay(int selectedDay) {
        this.selectedDay = selectedDay;
    }
}
