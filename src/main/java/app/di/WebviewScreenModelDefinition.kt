package app.di

import R7.WebviewScreenModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class WebviewScreenModelDefinition : (Scope, ParametersHolder) -> Any? {
    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        // WebviewScreenModel takes no constructor dependencies, so scope and params go unused.
        return WebviewScreenModel()
    }
}
