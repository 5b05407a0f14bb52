/*
 * Koin definition that builds a DeviceInfo with no dependencies, ignoring both scope and
 * parameters.
 */
package app.di

import device.DeviceInfo
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class DeviceInfoDefinition : (Scope, ParametersHolder) -> Any? {
    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        return DeviceInfo()
    }
}
