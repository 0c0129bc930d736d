/*
 * Holds a factory function that produces the default value of type T.
 */
package app.factory

class LazyFactory<T>(@JvmField val defaultFactory: () -> T)
