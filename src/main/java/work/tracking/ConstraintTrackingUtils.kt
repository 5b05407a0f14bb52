package work.tracking

import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.utils.futures.SettableFuture

object ConstraintTrackingUtils {
    val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

    /**
     * Each check only forwards state to its private helper. The two differ only in which ListenableWorker.Result
     * value they hand to state.set.
     */
    fun isNetworkConnected(state: SettableFuture<ListenableWorker.Result>): Boolean {
        return matchesNetworkCondition(state)
    }

    fun isStorageNotLow(state: SettableFuture<ListenableWorker.Result>): Boolean {
        return matchesStorageCondition(state)
    }

    // Completes the future with a fixed worker result; returns whether the value was accepted.
    private fun matchesNetworkCondition(state: SettableFuture<ListenableWorker.Result>): Boolean {
        return state.set(
            ListenableWorker.Result.failure()
        )
    }
    private fun matchesStorageCondition(state: SettableFuture<ListenableWorker.Result>): Boolean {
        return  state.set(
            ListenableWorker.Result.retry()
        )
    }


}
