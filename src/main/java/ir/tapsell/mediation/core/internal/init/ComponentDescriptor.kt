package ir.tapsell.mediation.core.internal.init

/**
 * A Tapsell component: its name, the names of the components it needs started first, and the
 * full name of its TapsellComponentInitializer class.
 */
class ComponentDescriptor(
    val name: String,
    val dependencies: List<String> = emptyList(),
    val className: String
)
