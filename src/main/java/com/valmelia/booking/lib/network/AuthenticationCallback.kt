package com.valmelia.booking.lib.network

import com.valmelia.booking.lib.model.AuthenticationInfo

/**
 * Told the outcome of AuthService.login.
 */
interface AuthenticationCallback : AuthCallback<AuthenticationInfo>
