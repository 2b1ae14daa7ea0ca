package jallavan.phonebooster.tools.app.ProcessManager;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts a host process named like an app process (argv[0]), for ProcessManager to find in /proc.
 */
public final class AppProcesses {
    public static Process start(String name) throws Exception {
        Process process = new ProcessBuilder("bash", "-c", "exec -a " + name + " sleep 60").start();
        for (int i = 0; i < 500; i++) {
            if (new String(Files.readAllBytes(Paths.get("/proc/" + process.pid() + "/cmdline"))).startsWith(name + "\0")) {
                return process;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("process " + name + " did not start");
    }
}
