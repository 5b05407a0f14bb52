package com.exponea.sdk.models

// Stand-in for the Exponea SDK's PropertiesList and CustomerIds (com.exponea.sdk:sdk, not served here).

data class PropertiesList(val properties: HashMap<String, Any>)

class CustomerIds {
    val ids = HashMap<String, String?>()

    fun withId(key: String, value: String?): CustomerIds {
        ids[key] = value
        return this
    }

    override fun toString() = "CustomerIds($ids)"
}
