// Stand-in for a media3 UI internal (PlayerControlView track-selection row click, renamed in this decompile), reached only by
// app.ui.ScheduleCalendarClickListener modes other than 0; no served package holds this name.
package app.config;

public class ProviderConfigBuilder {
    public ProviderConfigBuilder(ProviderConfig config) {
    }

    public ProviderConfigBuilder addEntry(ProviderEntry entry) {
        return this;
    }

    public ProviderConfigBuilder setName(String name) {
        return this;
    }
}
