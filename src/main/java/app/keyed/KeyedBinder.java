package app.keyed;

import keysource.KeyedSource;
import runtime.Composer;

/**
 * A {@link KeyedSource} that can create a {@link TrackingModel} inside a composition.
 */
public interface KeyedBinder extends KeyedSource {

    /**
     * Returns the model for the current composition.
     *
     * @param composer the current composer
     * @param changed  the composition change flags
     * @return the tracking model
     */
    TrackingModel createFor(Composer composer, int changed);

    /**
     * Redeclared without a body, so every implementation must supply a key. Defaults.delegateKey
     * can serve as that body.
     */
    @Override
    public String getKey();

    /**
     * Static helpers that stand in for default method bodies. The class is abstract so it is never
     * instantiated.
     */
    abstract class Defaults {

        /**
         * Default key implementation that delegates to the default of {@link KeyedSource}.
         *
         * @return the key shared with the delegating source
         */
        public static String delegateKey(KeyedBinder self)
        { return KeyedSource.Defaults.keyOf(self); }
    }


}
