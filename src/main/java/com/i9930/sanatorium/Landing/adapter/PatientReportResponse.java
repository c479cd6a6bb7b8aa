/*
 * Gson model of the reports reply and its nested report entries, each field filled from the key in
 * its SerializedName and exposed by getters only. The list of PatientReportData stays null when
 * the reply has no list key, as a reply with only a msg would.
 */
package com.i9930.sanatorium.Landing.adapter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of sanhc/fetch_reports: status 1 with the person's reports in list, otherwise a msg.
 */
public class PatientReportResponse {
    /**
     * Integer, so a missing status reads as null rather than zero.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("list")
    @Expose
    private List<PatientReportData> list = null;

    public Integer getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<PatientReportData> getList() {
        return list;
    }

    /**
     * One report: the organisation that made it, its name, date, id and the link to the file.
     */
    public static class PatientReportData {
        @SerializedName("corp_name")
        @Expose
        private String corpName;
        @SerializedName("report_name")
        @Expose
        private String reportName;
        /**
         * The date is kept as the server's text; no parsing or format check happens here.
         */
        @SerializedName("date")
        @Expose
        private String date;
        @SerializedName("report_id")
        @Expose
        private String reportId;
        /**
         * The link is a plain string; opening or downloading it is left to the caller.
         */
        @SerializedName("link")
        @Expose
        private String link;

        public String getCorpName() {
            return corpName;
        }

        public String getReportName() {
            return reportName;
        }

        public String getDate() {
            return date;
        }

        public String getReportId() {
            return reportId;
        }

        public String getLink() {
            return link;
        }
    }
}
