/*
 * Collects the factories of one dependency-injection module, storing each one under a key built
 * from a type, a qualifier and a scope qualifier. A definition is usually indexed under its
 * primary type and under each secondary type, so every one of those keys leads to the same
 * factory. Singletons to build at start are kept in a separate set, and included modules are
 * listed for flatten to walk. Equality and hashing use only a generated id, so two modules with
 * identical contents are still distinct.
 */
package di.module

import org.koin.core.definition.indexKey
import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.qualifier.Qualifier
import org.koin.mp.KoinPlatformTools

class Module(val _createdAtStart: Boolean) {

    private val id: String = KoinPlatformTools.generateId()

    var eagerInstances: HashSet<SingleInstanceFactory<*>> = HashSet()
    val includedModules: MutableList<Module> = ArrayList()
    val mappings: HashMap<String, InstanceFactory<*>> = HashMap()
    val scopes: HashSet<Qualifier> = HashSet()

    fun indexPrimaryType(instanceFactory: InstanceFactory<*>) {
        val definition = instanceFactory.beanDefinition
        val mapping = indexKey(
            definition.primaryType,
            definition.qualifier,
            definition.scopeQualifier
        )
        saveMapping(mapping, instanceFactory)
    }

    /**
     * Registers the same factory once per secondary type, each combined with the qualifier and scope qualifier.
     */
    fun indexSecondaryTypes(instanceFactory: InstanceFactory<*>) {
        val definition = instanceFactory.beanDefinition
        val secondaryTypes = definition.secondaryTypes
        secondaryTypes.forEach {
            val mapping = indexKey(it, definition.qualifier, definition.scopeQualifier)
            saveMapping(mapping, instanceFactory)
        }
    }

    /**
     * Saving under a key that already exists replaces the earlier factory.
     */
    fun saveMapping(mapping: String, factory: InstanceFactory<*>) {
        mappings[mapping] = factory
    }

    fun prepareForCreationAtStart(instanceFactory: SingleInstanceFactory<*>) {
        eagerInstances.add(instanceFactory)
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        return id == (other as Module).id
    }
}
