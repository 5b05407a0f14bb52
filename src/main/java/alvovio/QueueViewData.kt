package alvovio

import dk.dorvarel.R.string as ErrorStrings
import app.audio.StringProvider

/**
 * Empty-string defaults allow a blank instance without a StringProvider.
 */
data class QueueViewData(
    val header: String = "",
    val playNextLabel: String = "",
    val clearQueueLabel: String = "",
    val emptyQueueHeaderLabel: String = "",
    val emptyQueueDescriptionLabel: String = ""
) {

    /**
     * Arguments are positional, so their order must match the primary constructor's fields.
     */
    constructor(textManager: StringProvider) : this(
        textManager.formatString(ErrorStrings.queueHeader),
        textManager.formatString(ErrorStrings.queuePlayNextLabel),
        textManager.formatString(ErrorStrings.queueClearLabel),
        textManager.formatString(ErrorStrings.queueEmptyHeaderLabel),
        textManager.formatString(ErrorStrings.queueEmptyDescriptionLabel)
    )

}
