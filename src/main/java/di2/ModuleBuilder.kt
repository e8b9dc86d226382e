/*
 * Holds a mutable map from class to Provider that modules fill in.
 */
package di2

class ModuleBuilder {

    val definitions = hashMapOf<Class<*>, Provider<*>>()
}
