/*
 * Dialog button listener that passes a WebView geolocation permission callback and origin, plus
 * the clicked dialog and button, to one of two za_2 handlers chosen by opcode.
 */
package callbacks;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.za_2;

public final class GeolocationClickListener implements DialogInterface.OnClickListener {
    public final int opcode;
    public final GeolocationPermissions.Callback callback;
    /**
     * The origin string is handed unchanged to the handler together with the callback.
     */
    public final String origin;

    public GeolocationClickListener(GeolocationPermissions.Callback callback2, String str, int i) {
        this.opcode = i;
        this.callback = callback2;
        this.origin = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String str = this.origin;
        GeolocationPermissions.Callback callback2 = this.callback;
        // The opcode is read directly since it is used once; 0 selects za_2.a, and any other value
        // selects za_2.b.
        switch (this.opcode) {
            case 0:
                za_2.a(callback2, str, dialogInterface, i);
                return;
            default:
                za_2.b(callback2, str, dialogInterface, i);
                return;
        }
    }
}
