/*
 * Gson fills one service record with its organisation's name and address, its times, three price
 * strings and the doctors list, and DocList and DocEduList are nested in that list. DocResp and
 * DocDetails hold a separate reply, sanhc/doctor_details, whose spec field is a string that must
 * be parsed a second time into DocEduList items. All classes here are read-only: Gson sets the
 * fields, getters read them, and absent keys leave them null.
 */
package com.i9930.sanatorium.search.searchModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One bookable service at an organisation, with its hours, price and the doctors who give it
 * (data2).
 */
public class ServicesList {
    @SerializedName("service_id")
    @Expose
    private String serviceId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("corporate_name")
    @Expose
    private String corporateName;
    @SerializedName("addl1")
    @Expose
    private String addl1;
    @SerializedName("addl2")
    @Expose
    private String addl2;
    @SerializedName("addl3")
    @Expose
    private String addl3;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    /**
     * price, fees and mrp are all text, so any arithmetic on them needs parsing first. For
     * example, Double.parseDouble("500") gives 500.0, and a null or non-numeric value throws.
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("fees")
    @Expose
    private String fees;
    @SerializedName("mrp")
    @Expose
    private String mrp;
    /**
     * start_time and end_time are kept as sent, and nothing here parses them.
     */
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("end_time")
    @Expose
    private String endTime;
    /**
     * Left null, not empty, when data2 is absent.
     */
    @SerializedName("data2")
    @Expose
    private List<DocList> data2 = null;

    public String getServiceId() {
        return serviceId;
    }

    public String getName() {
        return name;
    }

    public String getCorporateName() {
        return corporateName;
    }

    public String getAddl1() {
        return addl1;
    }

    public String getAddl2() {
        return addl2;
    }

    public String getAddl3() {
        return addl3;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPrice() {
        return price;
    }

    public String getFees() {
        return fees;
    }

    public String getMrp() {
        return mrp;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<DocList> getData2() {
        return data2;
    }

    /**
     * A doctor who gives the service.
     */
    public static class DocList {
        /**
         * This is doc_name here, but the doctor_details reply names the same value "name", so
         * DocDetails uses its own class.
         */
        @SerializedName("doc_name")
        @Expose
        private String docName;
        @SerializedName("link")
        @Expose
        private String link;
        @SerializedName("exp")
        @Expose
        private String exp;
        @SerializedName("department")
        @Expose
        private String department;
        /**
         * Already a JSON array here, parsed straight into DocEduList, unlike the spec string in
         * DocDetails.
         */
        @SerializedName("doc_edu_list")
        @Expose
        private List<DocEduList> docEduList = null;

        public String getDocName() {
            return docName;
        }

        public String getLink() {
            return link;
        }

        public String getExp() {
            return exp;
        }

        public String getDepartment() {
            return department;
        }

        public List<DocEduList> getDocEduList() {
            return docEduList;
        }
    }

    /**
     * One degree of a doctor: an element of doc_edu_list, or of the "items" array inside the
     * doctor details' spec string.
     */
    public static class DocEduList {
        /**
         * degree is the only key read from each element.
         */
        @SerializedName("degree")
        @Expose
        private String degree;

        public String getDegree() {
            return degree;
        }
    }

    /**
     * Reply of sanhc/doctor_details: status 10100 with the doctor's details.
     */
    public static class DocResp {
        /**
         * Null when status is absent, and unboxing it for an int comparison then throws
         * NullPointerException.
         */
        @SerializedName("status")
        @Expose
        private Integer status;
        /**
         * Null when the reply has no data object.
         */
        @SerializedName("data")
        @Expose
        private DocDetails data;

        public Integer getStatus() {
            return status;
        }

        public DocDetails getData() {
            return data;
        }
    }

    /**
     * A doctor's details. spec is a JSON string of the form {"items":[{"degree":...},...]}.
     */
    public static class DocDetails {
        @SerializedName("link")
        @Expose
        private String link;
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * Declared String, so spec must arrive as a JSON string, and Gson leaves its inner JSON
         * untouched. A second parse of getSpecJson, e.g. {"items":[{"degree":"MBBS"}]} into a
         * holder with a List<DocEduList> items, yields one DocEduList whose getDegree is "MBBS".
         * If the server sent spec as a nested object instead, parsing the whole reply would fail.
         */
        @SerializedName("spec")
        @Expose
        private String specJson;
        @SerializedName("exp")
        @Expose
        private String exp;
        @SerializedName("department")
        @Expose
        private String department;
        @SerializedName("email_id")
        @Expose
        private String emailId;
        @SerializedName("mobile")
        @Expose
        private String mobile;
        @SerializedName("medical_id")
        @Expose
        private String medicalId;

        public String getLink() {
            return link;
        }

        public String getName() {
            return name;
        }

        public String getSpecJson() {
            return specJson;
        }

        public String getExp() {
            return exp;
        }

        public String getDepartment() {
            return department;
        }

        public String getEmailId() {
            return emailId;
        }

        public String getMobile() {
            return mobile;
        }

        public String getMedicalId() {
            return medicalId;
        }
    }
}
