package app.coroutines;

/**
 * Holds a ListNode. toString renders it as Removed[node].
 */
final class RemovedNode {
    public final ListNode node;

    public RemovedNode(ListNode node) {
        this.node = node;
    }

    @Override
    public String toString() {
        return "Removed[" + this.node + ']';
    }
}
