// Stand-in for the virtual-app engine's record of a process of the space (the engine is a host program, not rebuilt).
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ProcessInfo {
    public String processName;
    public List<String> packages = new ArrayList<>();
    public int userId;
}
