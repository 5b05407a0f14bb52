package com.tealium.core.consent

// Stand-in for Tealium kotlin-core's consent types (not served here): ConsentStatus and the instance's
// ConsentManager, which keeps the status it is given.

enum class ConsentStatus { UNKNOWN, CONSENTED, NOT_CONSENTED }

class ConsentManager {
    var userConsentStatus: ConsentStatus = ConsentStatus.UNKNOWN
}
