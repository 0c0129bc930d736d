/*
 * Dispatches one-argument callbacks by kind. Kind 0 takes a tap offset and, when flag is set,
 * calls the function held in a State. Kind 1 turns key events into clicks on target. Kinds 2 to 4
 * reject their argument. Any other kind URL-encodes one byte into a StringBuilder. What target and
 * flag mean depends on kind.
 */
package app.ui.actions

import android.view.KeyEvent
import encoding.UrlEncoding
import entries.Unreachable
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.key.Key
import app.keyinput.KeyEventWrapper
import kotlin.jvm.internal.Lambda

/**
 * Extends Lambda with arity 1 and implements the one-argument function type, so an instance fits
 * anywhere a (Any?) -> Any? callback is expected.
 */
class EventLambda private constructor(
    val kind: Int,
    val target: Any?,
    val flag: Boolean,
) : Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * Both secondary constructors only reorder the same three values into the primary one.
     */
    constructor(target: Any?, flag: Boolean, kind: Int) : this(kind, target, flag)

    constructor(flag: Boolean, target: Any?, kind: Int) : this(kind, target, flag)

    fun rejectReceiver(): Nothing {
        throw NullPointerException()
    }

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                p1 as Offset
                if (flag) {
                    ((target as State<*>).value as () -> Any?).invoke()
                }
                Unit
            }
            1 -> {
                val event: KeyEvent = (p1 as KeyEventWrapper).keyEvent
                var handled = false
                if (flag) {
                    val action = event.action
                    // Action 1 maps to type 1, action 0 to type 2 and any other action to type 0;
                    // only type 1 can become a click.
                    val type = if (action != 0) {
                        if (action != 1) 0 else 1
                    } else {
                        2
                    }
                    val isClick = if (type == 1) {
                        val key = (Key(event.keyCode).keyCode shr 32).toInt()
                        // DPAD_CENTER, ENTER and NUMPAD_ENTER count as a click
                        key == 23 || key == 66 || key == 160
                    } else {
                        false
                    }
                    if (isClick) {
                        (target as () -> Any?).invoke()
                        handled = true
                    }
                }
                // Returns true only when target was called, so the event is reported unconsumed
                // when flag is off.
                handled
            }
            2, 3, 4 -> {
                Unreachable.reject(p1)
                rejectReceiver()
            }
            else -> {
                // Only the low 8 bits are used. With flag false, byte 32 is not in the '+' branch
                // and goes through percentEncode.
                val byteValue = (p1 as Number).toByte()
                val builder = target as StringBuilder
                if (byteValue in UrlEncoding.allowedBytes || byteValue in UrlEncoding.extraAllowedBytes) {
                    builder.append(byteValue.toInt().toChar())
                } else if (flag && byteValue == 32.toByte()) {
                    builder.append('+')
                } else {
                    builder.append(UrlEncoding.percentEncode(byteValue))
                }
                Unit
            }
        }
    }
}
