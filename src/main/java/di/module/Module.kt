package di.module

import J8.KotlinType
import Sa.MappingKeys
import Ua.InstanceFactory
import Ua.SingleInstanceFactory
import eb.KoinPlatformTools

class Module(val root: Boolean) {

    /**
     * Equality and hashing use only this id, so two modules with identical contents are still
     * distinct set and map keys.
     */
    private val moduleId: String = KoinPlatformTools.generateId()

    var definitions: HashSet<SingleInstanceFactory<*>> = HashSet()
    val includes: MutableList<Module> = ArrayList()
    val factories: HashMap<String, InstanceFactory<*>> = HashMap()
    val scopes: HashSet<KotlinType> = HashSet()

    fun registerSingle(instanceFactory: InstanceFactory<*>) {
        val definition = instanceFactory.c()
        val mapping = MappingKeys.a(
            definition.b(),
            definition.c(),
            definition.d()
        )
        putFactory(mapping, instanceFactory)
    }

    /**
     * Registers the same factory once per key returned by e(), each combined with c() and d().
     */
    fun registerAll(instanceFactory: InstanceFactory<*>) {
        val definition = instanceFactory.c()
        val mappings = definition.e()
        mappings.forEach {
            val mapping = MappingKeys.a(it, definition.c(), definition.d())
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
