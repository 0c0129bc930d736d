// Stand-in for a library's stored feature/error-report record (renamed in this decompile); no served package holds this name.
package config;

public class FeatureConfig {
    public String key;
    public String value;
    public String extra;

    public FeatureConfig(String value) {
        this.value = value;
    }
}
