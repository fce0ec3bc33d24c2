/*
 * Request with a mutable address string, serialized under the key "address".
 */
package com.valmelia.booking.lib.network.http.request

import com.google.gson.annotations.SerializedName

class W3WAddressRequest(
    @SerializedName("address")
    var address: String
) : EndpointDependentRequest()
