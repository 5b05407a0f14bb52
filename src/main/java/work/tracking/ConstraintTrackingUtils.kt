package work.tracking

import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.utils.futures.SettableFuture

object ConstraintTrackingUtils {
    val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

    /**
     * Each of these only forwards state to its private helper. The two differ only in which ListenableWorker.Result
     * value they hand to state.set.
     */
    fun setFailed(state: SettableFuture<ListenableWorker.Result>): Boolean {
        return completeWithFailure(state)
    }

    fun setRetry(state: SettableFuture<ListenableWorker.Result>): Boolean {
        return completeWithRetry(state)
    }

    // Completes the future with a fixed worker result; returns whether the value was accepted.
    private fun completeWithFailure(state: SettableFuture<ListenableWorker.Result>): Boolean {
        return state.set(
            ListenableWorker.Result.failure()
        )
    }
    private fun completeWithRetry(state: SettableFuture<ListenableWorker.Result>): Boolean {
        return  state.set(
            ListenableWorker.Result.retry()
        )
    }


}
