/*
 * Screen state whose empty defaults show before the first page arrives.
 */
package tallerex

import sharedcomponents.AudioItemData

data class TalleRexViewState(
    val logo: String = "",
    val title: String = "",
    val description: String = "",
    val episodes: List<AudioItemData> = emptyList()
)
