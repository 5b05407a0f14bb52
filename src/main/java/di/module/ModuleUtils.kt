/*
 * Flattens modules and their nested includes, depth first, into an ordered set that holds each
 * module once. The file also raises the error for a definition key that already exists.
 */
package di.module

import org.koin.core.instance.InstanceFactory
import org.koin.core.error.DefinitionOverrideException

fun flatten(modules: List<Module>): Set<Module> {
    fun flatten(modules: List<Module>, accumulator: MutableSet<Module>) {
        for (module in modules) {
            accumulator.add(module)
            flatten(module.includedModules, accumulator)
        }
    }
    // LinkedHashSet keeps first-seen order, so each module appears before the modules it includes.
    val accumulator: MutableSet<Module> = LinkedHashSet()
    flatten(modules, accumulator)
    return accumulator
}

fun overrideError(factory: InstanceFactory<*>, mapping: String) {
    throw DefinitionOverrideException("Already existing definition for ${factory.beanDefinition} at $mapping")
}
