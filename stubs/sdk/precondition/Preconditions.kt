// Stand-in for a library's precondition helper (renamed in this decompile); no served package
// holds this name.
package precondition

object Preconditions {
    fun fail(message: String): Nothing = throw IllegalStateException(message)
}
