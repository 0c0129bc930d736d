// Stand-in for the builder of Crashlytics' report ProcessDetails (renamed in this decompile); firebase-crashlytics is not served.
package builder;

import process.ProcessInfo;

public class ProcessInfoBuilder {
    public String processName;
    public int pid;
    public int importance;
    public boolean defaultProcess;

    public ProcessInfoBuilder(int flags) {
    }

    public ProcessInfo build() {
        return new ProcessInfo(processName, pid, importance, defaultProcess);
    }
}
