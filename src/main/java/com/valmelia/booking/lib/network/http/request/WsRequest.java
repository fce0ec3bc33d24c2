/*
 * Paged, sorted list request with start index, page size, sort field and direction, and a
 * newer-than timestamp under fixed keys, plus extra parameters handled by a custom JSON rule. The
 * enums supply their wire strings through toString.
 */
package com.valmelia.booking.lib.network.http.request;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.valmelia.booking.lib.utils.json.CustomJsonRule;

import java.util.HashMap;
import java.util.Map;

public class WsRequest extends EndpointDependentRequest {
    /**
     * Defaults ask for the first 100 entries by ascending id, with a timestamp of 0.
     */
    @SerializedName("startIndex")
    private int startIndex = 0;
    @SerializedName("count")
    private int count = 100;
    @SerializedName("sortField")
    private String sortField = SortField.ID.toString();
    @SerializedName("sortDir")
    private String sortDir = SortType.ASC.toString();
    @SerializedName("dataNewerThanTimestamp")
    private long dataNewerThanTimestamp = 0;

    /**
     * Null until the first addAdditionalParam call.
     */
    @CustomJsonRule
    private Map<String, String> additionalParams;

    public WsRequest() {
    }

    /**
     * Creates the map on first use; a repeated key overwrites the earlier value.
     */
    public void addAdditionalParam(String key, String value) {
        if (additionalParams == null) {
            additionalParams = new HashMap<>();
        }
        additionalParams.put(key, value);
    }

    /**
     * Stores the enum wire values, while startIndex and the timestamp keep their defaults.
     */
    public WsRequest(int count, SortField sortField, SortType sortType) {
        this.count = count;
        this.sortField = sortField.toString();
        this.sortDir = sortType.toString();
    }

    /**
     * Null when no parameter was added; otherwise the live map, so changes to it show in the
     * request.
     */
    public Map<String, String> getAdditionalParams() {
        return additionalParams;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDataNewerThanTimestamp(long dataNewerThanTimestamp) {
        this.dataNewerThanTimestamp = dataNewerThanTimestamp;
    }

    /**
     * These string setters accept any value and bypass the enums.
     */
    public void setSortDir(String sortDir) {
        this.sortDir = sortDir;
    }

    public void setSortField(String sortField) {
        this.sortField = sortField;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public enum SortField {
        JOB_DATE("jobDate"),
        ID("id");

        private String value;

        SortField(String value) {
            this.value = value;
        }

        @NonNull
        @Override
        public String toString() {
            return value;
        }
    }

    public enum SortType {
        ASC("asc"),
        DESC("desc");

        private String value;

        SortType(String value) {
            this.value = value;
        }

        @NonNull
        @Override
        public String toString() {
            return value;
        }
    }
}
