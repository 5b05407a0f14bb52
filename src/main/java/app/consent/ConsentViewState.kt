/*
 * Immutable UI state for the consent screen. All flags start false, readPolicyLink stays empty
 * until openPolicyLink sets it, and consent holds the fixed texts.
 */
package app.consent

data class ConsentViewState(
    val isNecessaryButtonExpanded: Boolean = false,
    val isStatisticButtonExpanded: Boolean = false,
    val isFunctionalButtonExpanded: Boolean = false,
    val isMarketingButtonExpanded: Boolean = false,
    val consent: ConsentViewData = ConsentViewData(),
    val isStatisticSwitchChecked: Boolean = false,
    val isFunctionalSwitchChecked: Boolean = false,
    val isMarketingSwitchChecked: Boolean = false,
    val readPolicyLink: String = "",
)
