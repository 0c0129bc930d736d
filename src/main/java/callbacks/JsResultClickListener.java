/*
 * Dialog button listener that hands a WebView JsResult, the dialog and the clicked button to one
 * of three za_2 handlers, chosen by opcode.
 */
package callbacks;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.inmobi.media.za_2;

public final class JsResultClickListener implements DialogInterface.OnClickListener {
    public final int opcode;
    public final JsResult result;

    public JsResultClickListener(JsResult obj, int i) {
        this.opcode = i;
        this.result = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        JsResult obj = this.result;
        // 0 calls za_2.b, 1 calls za_2.c, and any other value calls za_2.a.
        switch (this.opcode) {
            case 0:
                za_2.b(obj, dialogInterface, i);
                return;
            case 1:
                za_2.c(obj, dialogInterface, i);
                return;
            default:
                za_2.a(obj, dialogInterface, i);
                return;
        }
    }
}
