// Stand-in for a media3 UI internal (PlayerControlView track-selection row click, renamed in this decompile), reached only by
// app.ui.ScheduleCalendarClickListener modes other than 0; no served package holds this name.
package app.selection;

public interface SelectionDialogHolder {
    int getState();

    Dialog getDialog();

    class Dialog {
        public final Settings settings = new Settings();

        public void dismiss() {
        }
    }

    class Settings {
        public final String[] items = new String[2];
    }
}
