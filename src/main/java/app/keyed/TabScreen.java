package app.keyed;

import androidx.compose.runtime.Composer;
import cafe.adriel.voyager.core.screen.Screen;
import cafe.adriel.voyager.navigator.tab.TabOptions;

/**
 * A {@link Screen} that can create its {@link TabOptions} inside a composition.
 */
public interface TabScreen extends Screen {

    /**
     * Returns the model for the current composition.
     *
     * @param composer the current composer
     * @param changed  the composition change flags
     * @return the tab options
     */
    TabOptions getOptions(Composer composer, int changed);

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
         * Default key implementation that delegates to the default of {@link Screen}.
         *
         * @return the key shared with the delegating source
         */
        public static String delegateKey(TabScreen self)
        { return Screen.DefaultImpls.getKey(self); }
    }


}
