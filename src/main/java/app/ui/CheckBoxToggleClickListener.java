/*
 * Click listener that inverts a stored CheckBox on every click. The type picks a switch branch,
 * but both branches toggle the box the same way.
 */
package app.ui;

import android.view.View;
import android.widget.CheckBox;

import co.nordevik.mikoshi.view.fragment.EnqueteAnswerFragment;

public final class CheckBoxToggleClickListener implements View.OnClickListener {
    public final int type;
    public final CheckBox checkBox;

    public CheckBoxToggleClickListener(CheckBox checkBox, int type) {
        this.type = type;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0: {
                int placeholder = EnqueteAnswerFragment.defaultIndex;
                // The clicked view is not consulted; only the stored box changes, so a click on a
                // checked box unchecks it.
                checkBox.setChecked(!checkBox.isChecked());
                break;
            }
            default:
                int placeholder = EnqueteAnswerFragment.defaultIndex;
                checkBox.setChecked(!checkBox.isChecked());
                break;
        }
    }
}
