package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import binding.BindingMapper;

/**
 * Base for a provider row. It holds the mail address text and provider icon, with the text passed
 * first.
 */
public abstract class AbstractProviderBinding extends BindingMapper {
    public static final int NO_ID = 0;
    public final TextView mailAddressView;
    public final ImageView providerIconView;

    public AbstractProviderBinding(View view, TextView textView, ImageView imageView) {
        super(view, 0, null);
        this.mailAddressView = textView;
        this.providerIconView = imageView;
    }
}
