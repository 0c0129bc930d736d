/*
 * Single shared instance of an OnPlacedModifier with no members of its own.
 */
package theme;

public final class DefaultInteractionSource implements OnPlacedModifier {
    public static final DefaultInteractionSource instance = new DefaultInteractionSource();
}
