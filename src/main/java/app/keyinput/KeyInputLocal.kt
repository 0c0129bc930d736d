package app.keyinput

import androidx.compose.ui.modifier.modifierLocalOf

/** The modifier local through which a [KeyInputModifier] finds the nearest enclosing one; none by default. */
object KeyInputLocal {
    val modifierLocal = modifierLocalOf<KeyInputModifier?> { null }
}
