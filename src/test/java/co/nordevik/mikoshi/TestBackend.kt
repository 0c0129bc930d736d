package co.nordevik.mikoshi

/**
 * The replacement backend (stubs/server) on localhost:8080, where -Dapi.debug=true points the app.
 * Started once per JVM in the system class loader, so every Robolectric sandbox talks to the same one.
 */
object TestBackend {
    private val server: Any by lazy {
        System.getProperties()["backend.instance"] ?: synchronized(System.getProperties()) {
            System.getProperties()["backend.instance"] ?: Class.forName("backend.BackendServer", true, ClassLoader.getSystemClassLoader())
                .getMethod("start", Int::class.javaPrimitiveType).invoke(null, 8080)
                .also { System.getProperties()["backend.instance"] = it }
        }
    }

    fun start() { server }

    /** The last code the server "sent" to a mail address or phone number. */
    fun lastPasscode(target: String): String? = server.javaClass.getMethod("lastPasscode", String::class.java).invoke(server, target) as String?

    /** How many app openings (POST show_app_open) the server has recorded for the user [loginId]. */
    fun appOpens(loginId: String): Int {
        fun Any.field(name: String): Any = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)
        val store = server.field("store")
        synchronized(store) {
            return (store.field("users") as Map<*, *>).values.single { it!!.field("loginId") == loginId }!!.let { (it.field("appOpens") as List<*>).size }
        }
    }
}
