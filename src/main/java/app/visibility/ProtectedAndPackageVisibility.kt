package app.visibility

/**
 * Ranks like PackageVisibility, except that INVISIBLE_FAKE gives null, so the two cannot be
 * ordered; equality, not identity, gives 0.
 */
object ProtectedAndPackageVisibility : DescriptorVisibility("protected_and_package", true) {
    override val internalDisplayName: String
        get() = "protected/*protected and package*/"
    override val parent: DescriptorVisibility
        get() = DescriptorVisibilities.PRIVATE

    override fun compareTo(visibility: DescriptorVisibility): Int? = when {
        this == visibility -> 0
        visibility === DescriptorVisibilities.INVISIBLE_FAKE -> null
        DescriptorVisibilities.isPrivate(visibility) -> 1
        else -> -1
    }
}
