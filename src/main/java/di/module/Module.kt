package di.module

import org.koin.core.definition.indexKey
import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.qualifier.Qualifier
import org.koin.mp.KoinPlatformTools

class Module(val root: Boolean) {

    /**
     * Equality and hashing use only this id, so two modules with identical contents are still
     * distinct set and map keys.
     */
    private val moduleId: String = KoinPlatformTools.generateId()

    var definitions: HashSet<SingleInstanceFactory<*>> = HashSet()
    val includes: MutableList<Module> = ArrayList()
    val factories: HashMap<String, InstanceFactory<*>> = HashMap()
    val scopes: HashSet<Qualifier> = HashSet()

    fun registerSingle(instanceFactory: InstanceFactory<*>) {
        val definition = instanceFactory.beanDefinition
        val mapping = indexKey(
            definition.primaryType,
            definition.qualifier,
            definition.scopeQualifier
        )
        putFactory(mapping, instanceFactory)
    }

    /**
     * Registers the same factory once per secondary type, each combined with the qualifier and scope qualifier.
     */
    fun registerAll(instanceFactory: InstanceFactory<*>) {
        val definition = instanceFactory.beanDefinition
        val mappings = definition.secondaryTypes
        mappings.forEach {
            val mapping = indexKey(it, definition.qualifier, definition.scopeQualifier)
            putFactory(mapping, instanceFactory)
        }
    }

    /**
     * A later factory under the same mapping silently replaces the earlier one.
     */
    fun putFactory(mapping: String, factory: InstanceFactory<*>) {
        factories[mapping] = factory
    }

    fun addDefinition(instanceFactory: SingleInstanceFactory<*>) {
        definitions.add(instanceFactory)
    }

    override fun hashCode(): Int {
        return moduleId.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        return moduleId == (other as Module).moduleId
    }
}
