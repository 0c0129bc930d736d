/*
 * Binds the questionnaire explanation layout with no data variables. Fifteen views are gathered by
 * id, nine go to the base fields, five more are only cast, and the root tag is cleared. A dirty
 * flag under this object's lock is set at construction and by invalidateAll, cleared by
 * executeBindings and read by hasPendingBindings, so each invalidation yields one empty rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import co.nordevik.mikoshi.R;

public final class QuestionnaireBinding extends QuestionnaireBaseBinding {
    public QuestionnaireBinding(View view) {
        // Fifteen slots: 0 is the root ConstraintLayout and 1 to 14 come from sViewsWithIds, so
        // the count must exceed the largest mapped index, 14.
        this(view, mapBindings(null, view, 15, null, sViewsWithIds));
    }

    private QuestionnaireBinding(View view, Object[] bindings) {
        // Arguments follow the base constructor order, not slot order: button 13, checkbox 8,
        // receive-mail layout 6, unsubscribe layout 11, progress 14, scroll view 1, selector 7,
        // FAQ text 10 and unsubscribe text 12.
        super(view, (Button) bindings[13], (AppCompatCheckBox) bindings[8], (LinearLayout) bindings[6], (LinearLayout) bindings[11], (FrameLayout) bindings[14], (ScrollView) bindings[1], (LinearLayout) bindings[7], (TextView) bindings[10], (TextView) bindings[12]);
        // These views are only type-checked, not kept.
        LinearLayout attentionLayout = (LinearLayout) bindings[4];
        TextView attentionTitle = (TextView) bindings[3];
        LinearLayout bannerLayout = (LinearLayout) bindings[2];
        LinearLayout faqLayout = (LinearLayout) bindings[9];
        LinearLayout subscribeLayout = (LinearLayout) bindings[5];
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }

            return false;
        }
    }

    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;


    static {
        // Each id maps to its slot in the bindings array; the numbers must stay unique and below
        // the count passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.banner_layout, 2);
        sViewsWithIds.put(R.id.attention_title_about_questionnaire, 3);
        sViewsWithIds.put(R.id.attention_about_questionnaire, 4);
        sViewsWithIds.put(R.id.subscribe_questionnaire_mail_layout, 5);
        sViewsWithIds.put(R.id.layout_receive_mail, 6);
        sViewsWithIds.put(R.id.selector_layout_receive_mail, 7);
        sViewsWithIds.put(R.id.checkBox, 8);
        sViewsWithIds.put(R.id.faq, 9);
        sViewsWithIds.put(R.id.text_faq_of_gmo_questionnaire, 10);
        sViewsWithIds.put(R.id.layout_unsubscribe_questionnaire_mail, 11);
        sViewsWithIds.put(R.id.text_unsubscribe_mail_from_gmo_research, 12);
        sViewsWithIds.put(R.id.button_answer_questionnaire, 13);
        sViewsWithIds.put(R.id.progress, 14);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no variables declared, every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
