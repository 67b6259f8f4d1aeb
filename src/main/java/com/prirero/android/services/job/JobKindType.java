/*
 * Maps integer codes to job kinds; fromValue scans every constant and returns UNKNOWN when no code
 * matches, e.g. 7.
 */
package com.prirero.android.services.job;

public enum JobKindType {
    NOTIFICATION(1),
    UNKNOWN(-1);


    public int value;

    JobKindType(int value) {
        this.value = value;
    }

    public static JobKindType fromValue(int v) {
        for (JobKindType jType : JobKindType.values()) {
            if (jType.value == v) {
                return jType;
            }
        }
        return UNKNOWN;
    }
}
