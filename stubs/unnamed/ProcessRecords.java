// Stand-in for the virtual-app engine's process table (a host program, not rebuilt): no process of the space runs.
package unnamed;

public class ProcessRecords {
    private static final ProcessRecords INSTANCE = new ProcessRecords();

    public static ProcessRecords getInstance() {
        return INSTANCE;
    }

    public int getProcessId(String processName, String packageName, int userId) {
        return -1;
    }

    public ProcessInfo getProcessInfo(int pid) {
        return null;
    }

    public void trackProcess(String processName, int pid) {
    }

    public void killProcess(String processName, int userId) {
    }
}
