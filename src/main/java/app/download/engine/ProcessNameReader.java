/*
 * Stateless lookup behind a Companion. On newer releases the framework answers for the app's own
 * process; the proc file system answers for every other case.
 */
package app.download.engine;

import android.app.Application;
import android.os.Build;
import android.os.Process;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Reads the name of a process.
 */
public final class ProcessNameReader {
    public static final Companion Companion = new Companion();

    private ProcessNameReader() {
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The own process asks the framework (API 28+); otherwise /proc/[pid]/cmdline is read up to
         * its first NUL. Null when it cannot be read.
         */
        public final String getProcessName(int pid) {
            if (pid == Process.myPid() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return Application.getProcessName();
            }
            // cmdline holds NUL-separated arguments, and the first one is the process name.
            try (FileInputStream in = new FileInputStream("/proc/" + pid + "/cmdline")) {
                // At most 256 bytes are read, so a longer name comes back cut to that length.
                byte[] buffer = new byte[256];
                int length = in.read(buffer);
                // An empty file or an immediate end of stream gives null.
                if (length <= 0) {
                    return null;
                }
                int end = 0;
                while (end < length && buffer[end] != 0) {
                    end++;
                }
                return new String(buffer, 0, end, StandardCharsets.UTF_8).trim();
            } catch (IOException e) {
                return null;
            }
        }
    }
}
