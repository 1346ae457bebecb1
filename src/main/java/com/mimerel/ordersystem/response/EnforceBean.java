/*
 * Wraps a report id and makes it Parcelable so it can travel in an Android Intent or Bundle. The
 * parcel holds only that one string.
 */
package com.mimerel.ordersystem.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 执法报告
 */
public class EnforceBean implements Parcelable {
    private String reportId;

    public EnforceBean() {
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    /**
     * Reads the single string that writeToParcel writes. A null reportId is written and read back
     * as null.
     */
    protected EnforceBean(Parcel in) {
        reportId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reportId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances.
     */
    public static final Creator<EnforceBean> CREATOR = new Creator<EnforceBean>() {
        @Override
        public EnforceBean createFromParcel(Parcel in) {
            return new EnforceBean(in);
        }

        @Override
        public EnforceBean[] newArray(int size) {
            return new EnforceBean[size];
        }
    };
}
