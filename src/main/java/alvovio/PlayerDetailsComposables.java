package alvovio;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class PlayerDetailsComposables {
    public static final PlayerDetailsComposables instance = new PlayerDetailsComposables();
    /**
     * Each number here appears again in the matching lambda's call to traceEventStart; keep the pair equal when
     * editing. The fields are not final, so assigning one elsewhere changes what its getter
     * returns.
     */
    public static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(-453456933, false, PlayerDetailsLambda1.instance);
    public static Function2 lambda2 = ComposableLambdaKt.composableLambdaInstance(1468307436, false, PlayerDetailsLambda2.instance);
    public static Function2 lambda3 = ComposableLambdaKt.composableLambdaInstance(1444198037, false, PlayerDetailsLambda3.instance);
    public static Function2 lambda4 = ComposableLambdaKt.composableLambdaInstance(-1679560588, false, PlayerDetailsLambda4.instance);
    public static Function2 lambda5 = ComposableLambdaKt.composableLambdaInstance(-508351917, false, PlayerDetailsLambda5.instance);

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
