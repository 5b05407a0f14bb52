/*
 * A base node kept in a job's listener list; dispose asks the owning job to remove it, so job must
 * be set before dispose is called.
 */
package app.coroutines.core

import app.coroutines.ListNode

internal abstract class JobNode : ListNode(), DisposableHandle, Incomplete {
    lateinit var job: JobSupport

    override val list: NodeList?
        get() = null

    override val isActive: Boolean
        get() = true

    override fun dispose() {
        job.removeNode(this)
    }

    abstract val onCancelling: Boolean

    abstract fun invoke(cause: Throwable?)

    override fun toString(): String = "$classSimpleName@$hexAddress[job@${job.hexAddress}]"
}
