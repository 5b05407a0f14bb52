package alvovio;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class QueueComposables {
    public static final QueueComposables instance = new QueueComposables();
    /**
     * Each number is repeated in its QueueLambda's call to traceEventStart; change both together. The fields are
     * not final, so reassignment elsewhere alters what the getters return.
     */
    public static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(20512017, false, QueueLambda1.instance);
    public static Function2 lambda2 = ComposableLambdaKt.composableLambdaInstance(-1664592166, false, QueueLambda2.instance);
    public static Function2 lambda3 = ComposableLambdaKt.composableLambdaInstance(1646807953, false, QueueLambda3.instance);
    public static Function2 lambda4 = ComposableLambdaKt.composableLambdaInstance(810013010, false, QueueLambda4.instance);
    public static Function2 lambda5 = ComposableLambdaKt.composableLambdaInstance(-26781933, false, QueueLambda5.instance);

    public final Function2 getLambda1() {
        return lambda1;
    }

    public final Function2 getLambda2() {
        return lambda2;
    }

    public final Function2 getLambda3() {
        return lambda3;
    }

    public final Function2 getLambda4() {
        return lambda4;
    }

    public final Function2 getLambda5() {
        return lambda5;
    }
}
