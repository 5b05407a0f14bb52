package app.visibility

/**
 * Package visibility ranks above private and below every other visibility, compared by identity;
 * its parent is private.
 */
object PackageVisibility : DescriptorVisibility("package", false) {
    override val internalDisplayName: String
        get() = "public/*package*/"
    override val parent: DescriptorVisibility
        get() = DescriptorVisibilities.PRIVATE

    override fun compareTo(visibility: DescriptorVisibility): Int? = when {
        this === visibility -> 0
        DescriptorVisibilities.isPrivate(visibility) -> 1
        else -> -1
    }
}
