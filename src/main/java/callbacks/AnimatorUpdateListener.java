/*
 * Forwards each frame of a ValueAnimator to one of three handlers, chosen by an opcode fixed at
 * construction, along with the view and source object stored then.
 */
package callbacks;

import android.animation.ValueAnimator;
import android.view.View;

import com.inmobi.media.L0;
import com.inmobi.media.q7_2;

import ui.ContentBinding;

import holders.BindingHolder;

public final class AnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int opcode;
    public final Object source;
    public final View view;

    /**
     * The arguments arrive as view, opcode, source, which is not the order the fields are declared
     * in.
     */
    public AnimatorUpdateListener(View view2, int i, Object obj) {
        this.opcode = i;
        this.source = obj;
        this.view = view2;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.opcode;
        View view2 = this.view;
        Object obj = this.source;
        // Opcodes 0 and 1 need source to be a q7_2.
        switch (i) {
            case 0:
                L0.a((q7_2) obj, view2, valueAnimator);
                return;
            case 1:
                L0.b((q7_2) obj, view2, valueAnimator);
                return;
            // Any other value needs source to be a BindingHolder whose binding is a
            // ContentBinding, or the casts throw when the frame runs; this branch ignores the view
            // and invalidates the container's parent.
            default:
                ((View) ((ContentBinding) ((BindingHolder) obj).binding).container.getParent()).invalidate();
                return;
        }
    }
}
