package com.cynefen.install

/**
 * Hosts and client settings. Every host is the replacement server (port 8090) or the Auth0
 * sign-in stand-in (HTTPS, port 8443) on this machine; each base URL ends in '/'.
 */
object Constants {
    const val CLIENT_ID = "cynefen-install"
    const val CLIENT_SECRET = "cynefen-install-secret"
    const val AUTH_URL = "http://localhost:8090/onair/auth/"
    const val API_URL = "http://localhost:8090/onair/api/"
    const val SMART_HOME_API_URL_WITHOUT_VERSION = "http://localhost:8090/smarthome/"
    const val SMART_HOME_API_URL = "${SMART_HOME_API_URL_WITHOUT_VERSION}v1/"
    const val IAM_SERVICE_URL = "http://localhost:8090/iam/"
    const val M2M_TOKEN_LOGIN_URL = "http://localhost:8090/m2m/"
    const val AUTH0_M2M_CLIENT_ID = "cynefen-install-m2m"
    const val AUTH0_M2M_CLIENT_SECRET = "cynefen-install-m2m-secret"
    const val IAMSVC_AUDIENCE_URL = "http://localhost:8090/iam/"
    const val DARKLY_MOBILE_KEY = "mob-cynefen-install"

    /** Where the alternative sign-in page sends the user back: SplashScreenActivity's deep link. */
    const val AUTH0_DOWN_REDIRECT_URL = "cynefeninstall://alternative-login"
}
