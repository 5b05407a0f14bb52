package work.tracking

import androidx.work.Logger
import androidx.work.impl.utils.futures.c_2
import androidx.work.q_2

object ConstraintTrackingUtils {
    val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

    /**
     * Each check only forwards state to its private helper. The two differ only in which q_2.a_2
     * value they hand to state.p.
     */
    fun isNetworkConnected(state: c_2): Boolean {
        return matchesNetworkCondition(state)
    }

    fun isStorageNotLow(state: c_2): Boolean {
        return matchesStorageCondition(state)
    }

    // Completes the future with a fixed worker result; returns whether the value was accepted.
    private fun matchesNetworkCondition(state: c_2): Boolean {
        return state.p(
            q_2.a_2.a()
        )
    }
    private fun matchesStorageCondition(state: c_2): Boolean {
        return  state.p(
            q_2.a_2.b()
        )
    }


}
