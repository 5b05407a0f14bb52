package register

import R7.WebviewScreen

/**
 * The register action on the login screen: the publisher's sign-up page (R.string.register_url) shown in the
 * app's web view. Call it with the URL: `RegisterDestination(url)`.
 */
typealias RegisterDestination = WebviewScreen
