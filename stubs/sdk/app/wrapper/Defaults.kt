// Stand-in for the lazily built default holder that app/media2/ResourceLoader touches before reading the screen
// metrics (renamed in this decompile as app.wrapper.Defaults; no served package holds this name).
package app.wrapper

object Defaults {
    @JvmField
    val value: Any? = null
}
