package app.coroutines;

import W9.I_2;
import W9.T_2;
import W9.W_2;
import W9.d0_2;

/**
 * Dispatch calls go to the wrapped dispatcher. toString reports the given name instead of the
 * wrapped dispatcher's text.
 */
public final class DelegatingDispatcher extends I_2 implements W_2 {
    private final W_2 delegate;
    private final I_2 dispatcher;
    private final String name;

    public DelegatingDispatcher(I_2 dispatcher, String name) {
        this.dispatcher = dispatcher;
        this.name = name;
        // Timed calls use the wrapped dispatcher when it implements W_2. Otherwise they fall back
        // to T_2.a().
        W_2 w_2 = dispatcher instanceof W_2 ? (W_2) dispatcher : null;
        this.delegate = w_2 == null ? T_2.a() : w_2;
    }

    @Override // W9.I_2
    public void T0(u8.g_2 context, Runnable block) {
        this.dispatcher.T0(context, block);
    }

    @Override // W9.I_2
    public void U0(u8.g_2 context, Runnable block) {
        this.dispatcher.U0(context, block);
    }

    @Override // W9.I_2
    public boolean V0(u8.g_2 context) {
        return this.dispatcher.V0(context);
    }

    @Override // W9.W_2
    public d0_2 X(long timeMillis, Runnable block, u8.g_2 context) {
        return this.delegate.X(timeMillis, block, context);
    }

    @Override // W9.W_2
    public void s(long timeMillis, W9.l_2 continuation) {
        this.delegate.s(timeMillis, continuation);
    }

    @Override // W9.I_2
    public String toString() {
        return this.name;
    }
}
