/*
 * Picks one scroll-capture candidate from the owner, wraps it in a ScrollSession and gives a
 * ScrollCaptureTarget for it to the consumer. The session reports back through the two callback
 * methods, which toggle the state that isActive reads.
 */
package app.scroll

import A0.t_2
import H0.p_2
import W0.n_2
import W0.q_2
import android.graphics.Point
import android.view.ScrollCaptureTarget
import android.view.View
import androidx.compose.runtime.collection.mutableVectorOf
import androidx.compose.runtime.mutableStateOf
import k0.V0_2
import kotlinx.coroutines.CoroutineScope
import java.util.function.Consumer
import kotlin.coroutines.CoroutineContext

class ScrollCaptureController : ScrollSession.ScrollCaptureCallback {

    /**
     * This is Compose state, so composables that read isActive recompose when a capture starts or
     * ends.
     */
    private val active = mutableStateOf(false)

    val isActive: Boolean
        get() = active.value

    override fun onScrollCaptureStart() {
        active.value = true
    }

    override fun onScrollCaptureEnd() {
        active.value = false
    }

    fun requestCapture(
        view: View,
        owner: p_2,
        context: CoroutineContext,
        consumer: Consumer<ScrollCaptureTarget>,
    ) {
        val candidates = mutableVectorOf<ArticleTextField>()

        owner.a().collectCandidates(candidates::add)
        // After sorting, the last candidate is the one that gets captured.
        candidates.sortWith(
            compareBy<ArticleTextField>({ it.depth }, { it.viewportBounds.e() }),
        )

        // The sort is ascending, so the largest depth wins: with depths 1 and 3 the depth-3 field
        // is chosen, and equal depths fall to the second key. With no candidates the consumer is
        // never called.
        val bestCandidate = candidates.lastOrNull() ?: return

        val coroutineScope = CoroutineScope(context)

        // Passing this as listener lets the session drive the active flag.
        val session = ScrollSession(
            node = bestCandidate.node,
            bounds = bestCandidate.viewportBounds,
            scope = coroutineScope,
            listener = this,
        )

        val target = ScrollCaptureTargetFactory.create(
            view,
            V0_2.a(q_2.b(t_2.b(bestCandidate.coordinates))),
            Point(
                n_2.j(bestCandidate.viewportBounds.i()),
                n_2.k(bestCandidate.viewportBounds.i()),
            ),
            ScrollCaptureCallbackAdapter.wrap(session),
        )

        // The scroll bounds match the viewport bounds given to the session.
        target.setScrollBounds(V0_2.a(bestCandidate.viewportBounds))
        consumer.accept(target)
    }
}
