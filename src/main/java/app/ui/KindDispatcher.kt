/*
 * Implements several callback interfaces at once, and the kind value fixed at construction selects
 * the behavior of each. As a component factory, create maps kinds 0 to 12 to executor or registrar
 * calls, and every other kind falls through to FirebaseSessionsRegistrar.a. accept and invoke pass
 * kind on as a mode number. apply wraps a SourceValue for kind 0 and otherwise returns a
 * MediaItemRecord unchanged. onComplete ignores the finished task.
 */
package app.ui

import androidx.appcompat.widget.c4_2
import app.components.ComponentKey
import app.components.InstanceFactory
import app.concurrent.DefaultExecutor
import app.dispatch.PlayerListener
import app.events.ListenerEvent
import app.functional.SourceValue
import app.functional.ValueConsumer
import app.functional.ValueFunction
import app.info.InfoComponent
import app.info.InfoProvider
import app.info.InfoRegistry
import app.media.MediaItemOwner
import app.media.MediaItemRecord
import app.playback.ModeReceiver
import app.wrapping.ValueWrapper
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.messaging.FirebaseMessagingRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar

class KindDispatcher(val kind: Int) : OnCompleteListener<Any>, ListenerEvent, ValueFunction, ValueConsumer, InstanceFactory {
    override fun create(container: c4_2): Any? {
        return when (kind) {
            0 -> ExecutorsRegistrar.a.get()
            1 -> ExecutorsRegistrar.c.get()
            2 -> ExecutorsRegistrar.b.get()
            // Kind 3 returns DefaultExecutor.INSTANCE and does not take anything from the
            // ExecutorsRegistrar values.
            3 -> {
                val lazyExecutor = ExecutorsRegistrar.a
                DefaultExecutor.INSTANCE
            }
            4 -> TransportRegistrar.a(container)
            5 -> FirebaseInstallationsRegistrar.a(container)
            6 -> FirebaseMessagingRegistrar.a(container)
            7 -> {
                // Kind 7 collects the InfoComponent set from the container and pairs it with one
                // InfoRegistry shared process-wide.
                val set = container.e(ComponentKey.of(InfoComponent::class.java))
                // Shared registry, created once under a class lock
                var registry = InfoRegistry.instance
                if (registry == null) {
                    synchronized(InfoRegistry::class.java) {
                        // This second read happens inside the lock. It stops two threads that both
                        // saw null outside the lock from each creating and publishing their own
                        // registry.
                        registry = InfoRegistry.instance
                        if (registry == null) {
                            registry = InfoRegistry(0)
                            InfoRegistry.instance = registry
                        }
                    }
                }
                InfoProvider(set, registry)
            }
            8 -> FirebaseSessionsRegistrar.e(container)
            9 -> FirebaseSessionsRegistrar.b(container)
            10 -> FirebaseSessionsRegistrar.d(container)
            11 -> FirebaseSessionsRegistrar.f(container)
            12 -> FirebaseSessionsRegistrar.c(container)
            else -> FirebaseSessionsRegistrar.a(container)
        }
    }

    override fun onComplete(task: Task<Any>) {
    }

    /**
     * The value must be a ModeReceiver, and any other type throws ClassCastException. The receiver
     * gets this instance's kind as the mode.
     */
    override fun accept(value: Any) {
        (value as ModeReceiver).receiveMode(kind)
    }

    /**
     * Kind 0 wraps the SourceValue in a ValueWrapper. Any other kind only checks that the value is
     * a MediaItemRecord and returns that same object.
     */
    override fun apply(value: Any): Any {
        return when (kind) {
            0 -> ValueWrapper((value as SourceValue))
            else -> {
                val record = value as MediaItemRecord
                val ownerValue = MediaItemOwner.defaultValue
                record
            }
        }
    }

    /**
     * Reports this instance's kind to the PlayerListener as the new repeat mode.
     */
    override fun invoke(value: Any) {
        (value as PlayerListener).onRepeatModeChanged(kind)
    }
}
