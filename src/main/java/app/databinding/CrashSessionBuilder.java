/*
 * Holds twelve untyped slots whose contents depend on a variant code. Variants 0 to 2 fill the
 * slots with views from three different layouts. Variant 4 seeds them with default objects or
 * copies them from a k_2, and variant 5 copies them from an existing g0_2. For session data,
 * build() casts the slots to session types, checks the required ones and creates a g0_2;
 * toSnapshot() passes the builder to k_2, and getRootLayout() returns the generator slot as the
 * layout root. Every read is an unchecked cast, so each slot must hold the type its reader casts
 * it to.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import be.a_2;
import be.d_2;
import be.j_2;
import be.k_2;
import util.m_2;
import dl.f_2;
import qf.a2_2;
import qf.b2_2;
import qf.c2_2;
import qf.g0_2;
import qf.k1_2;
import qf.l1_2;
import util.StringUtils;

/**
 * An accumulator for constructing instances of {@link g0_2}.
 */
public final class CrashSessionBuilder {
    /**
     * Set by each constructor: 0, 1 or 2 by the view constructors, 4 by the k_2 constructor, 5 by
     * the g0_2 copy constructors, and whatever value is given to the int constructor.
     */
    public int variant;

    /**
     * build() reads this slot as a String and getRootLayout() as a ConstraintLayout; every view
     * constructor stores a ConstraintLayout here.
     */
    public Object generator;

    public Object identifier;

    /**
     * Optional in build(), like endedAt, device, operatingSystem, user and events; a null here
     * reaches g0_2 as null.
     */
    public Object sdkVersion;

    public Object startedAt;

    public Object endedAt;

    public Object crashed;

    public Object app;

    public Object device;

    public Object operatingSystem;

    public Object user;

    public Object events;

    public Object generatorType;

    /**
     * Creates a new accumulator of the given variant; variant 4 starts with default values.
     */
    public CrashSessionBuilder(int variant) {
        // Only variant 4 receives defaults; any other value leaves all twelve slots null.
        this.variant = variant;
        if (variant != 4) {
            return;
        }
        // The first four slots get fresh j_2 objects, the next four get a_2(0.0F), and the last
        // four get f_2.O().
        this.generator = new j_2();
        this.identifier = new j_2();
        this.sdkVersion = new j_2();
        this.startedAt = new j_2();
        this.endedAt = new a_2(0.0F);
        this.crashed = new a_2(0.0F);
        this.app = new a_2(0.0F);
        this.device = new a_2(0.0F);
        this.operatingSystem = f_2.O();
        this.user = f_2.O();
        this.events = f_2.O();
        this.generatorType = f_2.O();
    }
    /**
     * Variant 0 keeps the root ConstraintLayout in generator, which is the slot getRootLayout()
     * returns; the Button goes to events and the RadioGroup to generatorType.
     */
    public CrashSessionBuilder(ConstraintLayout constraintLayout, LinearLayout linearLayout, EditText editText, View view, View view2, TextView textView, Button button, TextView textView2, TextView textView3, TextView textView4, RadioGroup radioGroup, TextView textView5) {
        variant = 0;
        this.generator = constraintLayout;
        this.identifier = linearLayout;
        this.sdkVersion = editText;
        this.startedAt = view;
        this.endedAt = view2;
        this.crashed = textView;
        this.events = button;
        this.app = textView2;
        this.device = textView3;
        this.operatingSystem = textView4;
        this.generatorType = radioGroup;
        this.user = textView5;
    }

    /**
     * The arguments are not stored in order: the first argument, a FrameLayout, goes to
     * identifier, and the sixth, a ConstraintLayout, goes to generator, so getRootLayout() returns
     * the ConstraintLayout.
     */
    public CrashSessionBuilder(FrameLayout frameLayout, View view, Button button, ImageView imageView, TextView textView, ConstraintLayout constraintLayout, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7) {
        variant = 1;
        this.identifier = frameLayout;
        this.startedAt = view;
        this.events = button;
        this.sdkVersion = imageView;
        this.crashed = textView;
        this.generator = constraintLayout;
        this.app = textView2;
        this.device = textView3;
        this.operatingSystem = textView4;
        this.user = textView5;
        this.endedAt = textView6;
        this.generatorType = textView7;
    }

    /**
     * The first ConstraintLayout goes to generator; the rest are scattered, for example the
     * Guideline goes to endedAt and the final TextView to app.
     */
    public CrashSessionBuilder(ConstraintLayout constraintLayout, ImageButton imageButton, ConstraintLayout constraintLayout2, FrameLayout frameLayout, TextView textView, Guideline guideline, FrameLayout frameLayout2, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, ConstraintLayout constraintLayout3, ImageView imageView, TextView textView2) {
        variant = 2;
        this.generator = constraintLayout;
        this.identifier = imageButton;
        this.sdkVersion = constraintLayout2;
        this.startedAt = frameLayout;
        this.crashed = textView;
        this.endedAt = guideline;
        this.device = frameLayout2;
        this.operatingSystem = recyclerView;
        this.user = swipeRefreshLayout;
        this.events = constraintLayout3;
        this.generatorType = imageView;
        this.app = textView2;
    }

    /**
     * Creates a new accumulator of variant 4 with properties copied from {@code model}.
     */
    public CrashSessionBuilder(k_2 model) {
        variant = 4;
        this.generator = new j_2();
        this.identifier = new j_2();
        this.sdkVersion = new j_2();
        this.startedAt = new j_2();
        this.endedAt = new a_2(0.0F);
        this.crashed = new a_2(0.0F);
        this.app = new a_2(0.0F);
        this.device = new a_2(0.0F);
        this.operatingSystem = f_2.O();
        this.user = f_2.O();
        this.events = f_2.O();
        this.generatorType = f_2.O();
        // The defaults above are written first and then overwritten by the model's fields a
        // through l, so a null model field leaves the slot null rather than at its default.
        this.generator = model.a;
        this.identifier = model.b;
        this.sdkVersion = model.c;
        this.startedAt = model.d;
        this.endedAt = model.e;
        this.crashed = model.f;
        this.app = model.g;
        this.device = model.h;
        this.operatingSystem = model.i;
        this.user = model.j;
        this.events = model.k;
        this.generatorType = model.l;
    }

    /**
     * Creates a new accumulator with properties initialized to the values from {@code original}.
     */
    public CrashSessionBuilder(c2_2 original) {
        this.variant = 5;
        // The cast throws ClassCastException for any c2_2 that is not a g0_2; fields a through l
        // are read into the slots in declaration order.
        g0_2 session = (g0_2) original;
        this.generator = session.a;
        this.identifier = session.b;
        this.sdkVersion = session.c;
        this.startedAt = session.d;
        this.endedAt = session.e;
        this.crashed = session.f;
        this.app = session.g;
        this.device = session.h;
        this.operatingSystem = session.i;
        this.user = session.j;
        this.events = session.k;
        this.generatorType = session.l;
    }

    public CrashSessionBuilder(c2_2 original, int defaultConstructorMarker) {
        // Delegates to the copy constructor; the int is not used, and the variant stays 5.
        this(original);
        this.variant = 5;
    }

    /**
     * Only tests the holder's runtime type and calls getClass(), so it changes no state; a null
     * holder matches neither branch.
     */
    public static void releaseTarget(m_2 holder) {
        if (holder instanceof j_2) {
            ((j_2) holder).getClass();
        } else if (holder instanceof d_2) {
            ((d_2) holder).getClass();
        }
    }

    /**
     * The k_2 constructor of this class reads a model's fields a through l back into generator
     * through generatorType, in that order.
     */
    public final k_2 toSnapshot() {
        return new k_2(this);
    }

    /**
     * Creates an {@link g0_2} from the properties accumulated in this
     * builder.
     *
     * @throws IllegalStateException if any properties are missing (unset)
     */
    public final g0_2 build() {
        // Names of unset required slots are collected into a single message; for example, with
        // only generator and identifier null it reads "Missing required properties: generator
        // identifier".
        String missing = "";
        // Only generator, identifier, startedAt, crashed, app and generatorType are checked; each
        // cast throws ClassCastException if the slot holds an object of another type.
        if (((String) generator) == null) {
            missing = missing.concat(" generator");
        }
        if (((String) identifier) == null) {
            missing = missing.concat(" identifier");
        }
        if (((Long) startedAt) == null) {
            missing = StringUtils.append(missing, " startedAt");
        }
        if (((Boolean) crashed) == null) {
            missing = StringUtils.append(missing, " crashed");
        }
        if (((k1_2) app) == null) {
            missing = StringUtils.append(missing, " app");
        }
        if (((Integer) generatorType) == null) {
            missing = StringUtils.append(missing, " generatorType");
        }
        // The exception is thrown before construction, so g0_2 never receives a null required
        // value.
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        // Arguments follow slot declaration order, and events is passed as a raw List.
        return new g0_2((String) generator, (String) identifier, (String) sdkVersion, (Long) startedAt, (Long) endedAt, (Boolean) crashed, (k1_2) app, (b2_2) device, (a2_2) operatingSystem, (l1_2) user, (List) events, (Integer) generatorType);
    }

    public final ConstraintLayout getRootLayout() {
        // Both branches return the generator slot, so the result is valid wherever generator holds
        // a ConstraintLayout, as it does after each view constructor.
        switch (this.variant){
            case 0:
                return (ConstraintLayout) generator;
            default:
                return (ConstraintLayout) generator;
        }
    }
}
