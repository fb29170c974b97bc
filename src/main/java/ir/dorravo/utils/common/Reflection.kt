/*
 * Calls a static method by name through Java reflection. An exception thrown by the method itself
 * arrives wrapped in InvocationTargetException.
 */
package ir.dorravo.utils.common

object Reflection {
    /**
     * Calls a public static method by class and method name. Anything that fails (a missing
     * class or method, or the method itself) is thrown to the caller.
     */
    fun invokeStaticMethod(
        className: String,
        methodName: String,
        parameters: Array<Class<*>>,
        vararg args: Any?
    ): Any? = Class.forName(className).getMethod(methodName, *parameters).invoke(null, *args)
}
