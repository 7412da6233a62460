package app.download;

import java.io.IOException;

/**
 * Runs a shell command line (through sh -c, so globs expand; through su when root) and waits
 * for it.
 */
public final class ShellUtils {

    private ShellUtils() {
    }

    /** The command's exit code, or -1 when it could not be run. */
    public static int execute(String command, boolean root) {
        try {
            Process p = new ProcessBuilder(root ? "su" : "sh", "-c", command).redirectErrorStream(true).start();
            byte[] buf = new byte[4096];
            try (java.io.InputStream in = p.getInputStream()) {
                while (in.read(buf) != -1) {
                    // output is not needed; reading it keeps the pipe open until the child exits
                }
            }
            return p.waitFor();
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
    }
}
