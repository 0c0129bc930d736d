/*
 * Declares the abstract binding for a provider row, holding final references to an email text view
 * and an icon image that a subclass passes in through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ProviderBaseBinding extends ViewDataBinding {
    public ProviderBaseBinding(View view, TextView textView, ImageView imageView) {
        super(null, view, 0);
        this.emailAddressText = textView;
        this.providerIconView = imageView;
    }

    public static final int NONE;

    static {
        NONE = 0;
    }

    public final TextView emailAddressText;
    public final ImageView providerIconView;
}
