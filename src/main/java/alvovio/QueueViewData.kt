/*
 * Holds the queue screen's five text labels, each empty by default; the secondary constructor
 * fills them from string resources through a StringProvider.
 */
package alvovio

import dk.dorvarel.R
import app.audio.StringProvider

data class QueueViewData(
    val header: String = "",
    val playNextLabel: String = "",
    val clearQueueLabel: String = "",
    val emptyQueueHeaderLabel: String = "",
    val emptyQueueDescriptionLabel: String = ""
) {

    /**
     * The arguments are positional, so their order must match the primary constructor: header,
     * play-next, clear, empty header, then empty description.
     */
    constructor(textManager: StringProvider) : this(
        textManager.formatString(R.string.queueHeader),
        textManager.formatString(R.string.queuePlayNextLabel),
        textManager.formatString(R.string.queueClearLabel),
        textManager.formatString(R.string.queueEmptyHeaderLabel),
        textManager.formatString(R.string.queueEmptyDescriptionLabel)
    )

}
