/*
 * Theme palette of twelve colors and a light flag, each held in its own
 * ParcelableSnapshotMutableState created by b_2.y with UserProfileViewModel.INSTANCE as the second
 * argument. The getters unwrap the current state value, so a value set on a public state field
 * after construction is what they and toString report. Only six colors and the flag have getters;
 * toString reads the other states directly.
 */
package theme;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import graphics.Color;
import runtime.UserProfileViewModel;

public final class Colors {
    public final ParcelableSnapshotMutableState primary;
    public final ParcelableSnapshotMutableState primaryVariant;
    public final ParcelableSnapshotMutableState secondary;
    public final ParcelableSnapshotMutableState secondaryVariant;
    public final ParcelableSnapshotMutableState background;
    public final ParcelableSnapshotMutableState surface;
    public final ParcelableSnapshotMutableState error;
    public final ParcelableSnapshotMutableState onPrimary;
    public final ParcelableSnapshotMutableState onSecondary;
    public final ParcelableSnapshotMutableState onBackground;
    public final ParcelableSnapshotMutableState onSurface;
    public final ParcelableSnapshotMutableState onError;
    /**
     * Holds a boxed Boolean rather than a Color, so isLight() casts and unboxes instead of reading
     * a Color's a field.
     */
    public final ParcelableSnapshotMutableState isLight;
    /**
     * Parameters arrive in the same order as the fields: twelve color longs, then the flag. Each
     * long is wrapped in a new Color before it goes to b_2.y, and all thirteen calls share the
     * same second argument.
     */
    public Colors(long primary, long primaryVariant, long secondary, long secondaryVariant, long background, long surface, long error, long onPrimary, long onSecondary, long onBackground, long onSurface, long onError, boolean isLight) {
        Color primaryColor = new Color(primary);
        UserProfileViewModel policy = UserProfileViewModel.INSTANCE;
        this.primary = com.facebook.applinks.b_2.y(primaryColor, policy);
        this.primaryVariant = com.facebook.applinks.b_2.y(new Color(primaryVariant), policy);
        this.secondary = com.facebook.applinks.b_2.y(new Color(secondary), policy);
        this.secondaryVariant = com.facebook.applinks.b_2.y(new Color(secondaryVariant), policy);
        this.background = com.facebook.applinks.b_2.y(new Color(background), policy);
        this.surface = com.facebook.applinks.b_2.y(new Color(surface), policy);
        this.error = com.facebook.applinks.b_2.y(new Color(error), policy);
        this.onPrimary = com.facebook.applinks.b_2.y(new Color(onPrimary), policy);
        this.onSecondary = com.facebook.applinks.b_2.y(new Color(onSecondary), policy);
        this.onBackground = com.facebook.applinks.b_2.y(new Color(onBackground), policy);
        this.onSurface = com.facebook.applinks.b_2.y(new Color(onSurface), policy);
        this.onError = com.facebook.applinks.b_2.y(new Color(onError), policy);
        this.isLight = com.facebook.applinks.b_2.y(isLight, policy);
    }

    public final long getBackground() {
        // Reads through the state on every call instead of caching, so each call sees the latest
        // value stored in background. The other color getters work the same way.
        return ((Color)this.background.getValue()).a;
    }

    public final long getOnPrimary() {
        return ((Color)this.onPrimary.getValue()).a;
    }

    public final long getOnSecondary() {
        return ((Color)this.onSecondary.getValue()).a;
    }

    public final long getOnSurface() {
        return ((Color)this.onSurface.getValue()).a;
    }

    public final long getPrimary() {
        return ((Color)this.primary.getValue()).a;
    }

    public final long getSurface() {
        return ((Color)this.surface.getValue()).a;
    }

    public final boolean isLight() {
        // A null held in the state would throw NullPointerException at the unboxing step.
        return (Boolean)this.isLight.getValue();
    }

    public String toString() {
        // Builds the text in constructor order. Each color long is formatted with Color.i, and the
        // flag is appended as true or false before the closing parenthesis.
        StringBuilder builder = (new StringBuilder("Colors(primary=")).append(Color.i(this.getPrimary())).append(", primaryVariant=");
        String text = Color.i(((Color)this.primaryVariant.getValue()).a);
        builder.append(text).append(", secondary=");
        text = Color.i(((Color)this.secondary.getValue()).a);
        builder.append(text).append(", secondaryVariant=");
        text = Color.i(((Color)this.secondaryVariant.getValue()).a);
        builder.append(text).append(", background=");
        text = Color.i(this.getBackground());
        builder.append(text).append(", surface=");
        text = Color.i(this.getSurface());
        builder.append(text).append(", error=");
        text = Color.i(((Color)this.error.getValue()).a);
        builder.append(text).append(", onPrimary=");
        text = Color.i(this.getOnPrimary());
        builder.append(text).append(", onSecondary=");
        text = Color.i(this.getOnSecondary());
        builder.append(text).append(", onBackground=");
        text = Color.i(((Color)this.onBackground.getValue()).a);
        builder.append(text).append(", onSurface=");
        text = Color.i(this.getOnSurface());
        builder.append(text).append(", onError=");
        text = Color.i(((Color)this.onError.getValue()).a);
        builder.append(text).append(", isLight=");
        boolean light = this.isLight();
        builder.append(light).append(')');
        return builder.toString();
    }
}
