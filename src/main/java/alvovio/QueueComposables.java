package alvovio;

import functions.Function2;

import composable.ComposableLambdaKt;

public final class QueueComposables {
    public static final QueueComposables instance = new QueueComposables();
    /**
     * Each number is repeated in its QueueLambda's call to Q; change both together. The fields are
     * not final, so reassignment elsewhere alters what the getters return.
     */
    public static Function2 lambda1 = ComposableLambdaKt.c(20512017, false, QueueLambda1.instance);
    public static Function2 lambda2 = ComposableLambdaKt.c(-1664592166, false, QueueLambda2.instance);
    public static Function2 lambda3 = ComposableLambdaKt.c(1646807953, false, QueueLambda3.instance);
    public static Function2 lambda4 = ComposableLambdaKt.c(810013010, false, QueueLambda4.instance);
    public static Function2 lambda5 = ComposableLambdaKt.c(-26781933, false, QueueLambda5.instance);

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
