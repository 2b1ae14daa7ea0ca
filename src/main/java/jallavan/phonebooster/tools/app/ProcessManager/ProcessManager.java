package jallavan.phonebooster.tools.app.ProcessManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Lists the running app processes from /proc: each numeric entry whose command line starts with
 * an app process name ("com.x" or "com.x:remote"), this app's own process left out.
 */
public class ProcessManager {
    private static final String APP_PROCESS_NAME = "[A-Za-z][A-Za-z0-9_]*(\\.[A-Za-z][A-Za-z0-9_]*)+(:[A-Za-z0-9_.]+)?";

    public static List<Process> getRunningApps() {
        TreeMap<Integer, Process> processes = new TreeMap<>();
        int myPid = android.os.Process.myPid();
        String[] files = new File("/proc").list();
        if (files == null) {
            return new ArrayList<>();
        }
        for (String file : files) {
            if (!file.matches("\\d+") || Integer.parseInt(file) == myPid) {
                continue;
            }
            String name = readName(new File("/proc/" + file + "/cmdline"));
            if (name != null && name.matches(APP_PROCESS_NAME)) {
                processes.put(Integer.parseInt(file), new Process(name));
            }
        }
        return new ArrayList<>(processes.values());
    }

    /**
     * The command line's first NUL-terminated token, or null when the process is gone.
     */
    private static String readName(File cmdline) {
        byte[] buffer = new byte[256];
        try (InputStream in = new FileInputStream(cmdline)) {
            int length = in.read(buffer);
            if (length <= 0) {
                return null;
            }
            int end = 0;
            while (end < length && buffer[end] != 0) {
                end++;
            }
            return new String(buffer, 0, end);
        } catch (IOException e) {
            return null;
        }
    }

    public static class Process {
        private final String name;

        Process(String name) {
            this.name = name;
        }

        public String getPackageName() {
            return name;
        }
    }
}
