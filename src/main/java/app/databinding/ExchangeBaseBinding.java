/*
 * Declares the abstract binding for the exchange screen layout. It holds final references to a
 * button, a progress frame and four text views. A concrete subclass pulls these views from the
 * inflated tree and passes them up through the constructor. A static inflate method is the other
 * entry point.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.nordevik.mikoshi.R;

public abstract class ExchangeBaseBinding extends ViewDataBinding {
    public ExchangeBaseBinding(View view, Button button, FrameLayout frameLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        // Passes no binding component and registers zero observable local fields with the base
        // class.
        super(null, view, 0);
        this.exchangeButton = button;
        this.progressFrame = frameLayout;
        this.availableListText = textView;
        this.environmentText = textView2;
        this.gpointRegistrationText = textView3;
        this.inquiryText = textView4;
    }

    public static final int NONE;

    static {
        NONE = 0;
    }

    /**
     * The generic result of DataBindingUtil.inflate is cast to this class, so the binding the
     * library makes for this layout must extend it or a ClassCastException is thrown.
     */
    public static ExchangeBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_exchange_g_point, root, attachToRoot);
    }

    public final Button exchangeButton;
    public final FrameLayout progressFrame;
    public final TextView availableListText;
    public final TextView environmentText;
    public final TextView gpointRegistrationText;
    public final TextView inquiryText;
}
