/*
 * Sealed, Serializable selection states with a nested item-level branch, where each case shown is
 * a singleton object.
 */
package alvovio

import java.io.Serializable

sealed class QueueSelection : Serializable {
    object QueueSelectionNone : QueueSelection()

    sealed class QueueSelectionItem : QueueSelection() {
        object QueueSelectionItemNone : QueueSelectionItem()
    }
}
