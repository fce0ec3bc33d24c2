/*
 * Lets request bodies take authentication info through one shared setter.
 */
package com.valmelia.booking.lib.network.http.request;

import com.valmelia.booking.lib.model.AuthenticationInfo;

public interface RequestWithAuthInfo {

    void setAuthInfo(AuthenticationInfo authInfo);
}
