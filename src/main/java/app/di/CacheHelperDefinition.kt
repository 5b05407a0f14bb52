package app.di

import R7.CacheHelper
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class CacheHelperDefinition : (Scope, ParametersHolder) -> Any? {
    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        // CacheHelper takes no constructor dependencies, so scope and params go unused.
        return CacheHelper()
    }
}
