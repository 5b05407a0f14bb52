/*
 * Wraps a CoroutineDispatcher under a display name. dispatch, dispatchYield and isDispatchNeeded
 * pass straight to the wrapped dispatcher, while invokeOnTimeout, scheduleResumeAfterDelay and
 * delay go to a Delay picked once in the constructor. All three fields are final, so the wrapper
 * never switches targets after construction, and toString reports only the given name.
 */
package app.coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.DefaultExecutorKt;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.DisposableHandle;

public final class DelegatingDispatcher extends CoroutineDispatcher implements Delay {
    /**
     * Target of every timed call: either the same object as dispatcher, or the library's default
     * delay when dispatcher has no Delay of its own.
     */
    private final Delay delegate;
    private final CoroutineDispatcher dispatcher;
    private final String name;

    public DelegatingDispatcher(CoroutineDispatcher dispatcher, String name) {
        this.dispatcher = dispatcher;
        this.name = name;
        // Timed calls use the wrapped dispatcher when it implements Delay. Otherwise they fall back
        // to DefaultExecutorKt.getDefaultDelay().
        Delay wrappedDelay = dispatcher instanceof Delay ? (Delay) dispatcher : null;
        this.delegate = wrappedDelay == null ? DefaultExecutorKt.getDefaultDelay() : wrappedDelay;
    }

    @Override // CoroutineDispatcher
    public void dispatch(CoroutineContext context, Runnable block) {
        this.dispatcher.dispatch(context, block);
    }

    @Override // CoroutineDispatcher
    public void dispatchYield(CoroutineContext context, Runnable block) {
        this.dispatcher.dispatchYield(context, block);
    }

    @Override // CoroutineDispatcher
    public boolean isDispatchNeeded(CoroutineContext context) {
        // Forwarded so that the wrapper skips dispatch in exactly the cases the wrapped dispatcher
        // would, letting coroutines resume in place there.
        return this.dispatcher.isDispatchNeeded(context);
    }

    @Override // Delay
    public DisposableHandle invokeOnTimeout(long timeMillis, Runnable block, CoroutineContext context) {
        return this.delegate.invokeOnTimeout(timeMillis, block, context);
    }

    @Override // Delay
    public void scheduleResumeAfterDelay(long timeMillis, CancellableContinuation<? super Unit> continuation) {
        this.delegate.scheduleResumeAfterDelay(timeMillis, continuation);
    }

    @Override // Delay
    public Object delay(long timeMillis, Continuation<? super Unit> continuation) {
        return this.delegate.delay(timeMillis, continuation);
    }

    @Override // CoroutineDispatcher
    public String toString() {
        return this.name;
    }
}
