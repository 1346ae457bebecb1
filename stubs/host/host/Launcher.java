/*
 * The launcher: starts the backend replacement (HostRunner), boots the app under Robolectric from its LAUNCHER
 * activity, then reads one command a line from standard input and hands it to Host (see Host.run),
 * which prints the top screen and writes its PNG after each. Run by `mvn -q test-compile exec:exec`.
 */
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;

public class Launcher {

    public static void main(String[] args) throws Exception {
        Result result = JUnitCore.runClasses(Session.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The app's process: Robolectric runs it as a test whose one method is the command loop. */
    @RunWith(HostRunner.class)
    public static class Session {
        @Test
        public void run() throws Exception {
            Host host = new Host(System.out);
            host.run("start");
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                System.out.println("$ " + line);
                if (!host.run(line)) {
                    break;
                }
            }
        }
    }
}
