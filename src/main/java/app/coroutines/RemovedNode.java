package app.coroutines;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

/**
 * Holds a LockFreeLinkedListNode. toString renders it as Removed[node].
 */
final class RemovedNode {
    public final LockFreeLinkedListNode node;

    public RemovedNode(LockFreeLinkedListNode node) {
        this.node = node;
    }

    @Override
    public String toString() {
        return "Removed[" + this.node + ']';
    }
}
