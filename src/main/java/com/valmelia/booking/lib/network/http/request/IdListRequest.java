/*
 * Request body holding a list of ids and a serializeName string, both marked CustomJsonRule and
 * fixed at construction, since only getters follow.
 */
package com.valmelia.booking.lib.network.http.request;

import com.valmelia.booking.lib.utils.json.CustomJsonRule;

import java.util.List;

public class IdListRequest extends EndpointDependentRequest {

    @CustomJsonRule
    private List<Long> ids;

    @CustomJsonRule
    private String serializeName;

    public IdListRequest(List<Long> ids, String serializeName) {
        this.ids = ids;
        this.serializeName = serializeName;
    }

    public List<Long> getIds() {
        return ids;
    }

    public String getSerializeName() {
        return serializeName;
    }
}
