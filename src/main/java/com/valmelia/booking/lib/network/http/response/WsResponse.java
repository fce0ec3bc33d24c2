/*
 * Generic envelope for web service replies. It holds a success flag, a message, a list of typed
 * data items, an optional Warning, a type string, and the paging values startIndex and
 * totalRecords. Gson fills it, and getFirst gives callers the first data item for replies that
 * carry one result.
 */
package com.valmelia.booking.lib.network.http.response;

import com.google.gson.annotations.SerializedName;
import com.valmelia.booking.lib.utils.Utilities;

import java.util.List;

public class WsResponse<T> {
    @SerializedName("needToShowCallUsOption")
    private Boolean needToShowCallUsOption;

    @SerializedName("successful")
    private boolean successful;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<T> data;

    @SerializedName("warning")
    private Warning warning;

    @SerializedName("type")
    private String type;

    @SerializedName("startIndex")
    private Long startIndex;

    @SerializedName("totalRecords")
    private Long totalRecords;

    public List<T> getData() {
        return data;
    }

    public T getFirst() {
        // Reads through getData, so it sees whatever list was last set, and takes its first
        // element with the shared Utilities helper.
        return Utilities.getFirst(getData());
    }

    public String getMessage() {
        return message;
    }

    public Long getStartIndex() {
        return startIndex;
    }

    public Long getTotalRecords() {
        return totalRecords;
    }

    public String getType() {
        return type;
    }

    public Warning getWarning() {
        return warning;
    }

    public Boolean isNeedToShowCallUsOption() {
        return needToShowCallUsOption;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStartIndex(Long startIndex) {
        this.startIndex = startIndex;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public void setTotalRecords(Long totalRecords) {
        this.totalRecords = totalRecords;
    }

}
