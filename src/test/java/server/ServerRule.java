package server;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/**
 * Runs the stand-in server at the app's server address (the property "qn.server") on a copy of a data folder from
 * src/test/resources, in which the default address http://127.0.0.1:18090 stands for that address.
 */
public class ServerRule extends ExternalResource {
    public static final String BASE = System.getProperty("qn.server", "http://127.0.0.1:18090");
    private final String dataName;
    public File data;
    public StandInServer server;

    public ServerRule(String dataName) {
        this.dataName = dataName;
    }

    @Override
    protected void before() throws IOException {
        Path from = Paths.get("src/test/resources", dataName);
        data = Files.createTempDirectory("standin").toFile();
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = data.toPath().resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(to);
                else if (p.toString().endsWith(".json"))
                    Files.write(to, new String(Files.readAllBytes(p), UTF_8).replace("http://127.0.0.1:18090", BASE).getBytes(UTF_8));
                else Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // The app's own start-up call (HostApp's config) is let end before the server starts, so it always fails
        // the same way, with no toast, and no answer to it lands in the middle of a test.
        await(() -> ShadowLog.getLogsForTag("HostApp").stream().anyMatch(log -> log.msg.startsWith("config fail")));
        server = new StandInServer(data, URI.create(BASE).getPort());
    }

    @Override
    protected void after() {
        // An answer still on its way would reach the next test's main looper, where it can run before that test's
        // application exists: the app's requests are let finish, and their answers run, until none came for 100 ms
        // and no call is running (5 s at most), and again once the server has stopped, for the calls it cut off.
        try {
            settle();
            server.stop();
            settle();
        } catch (IOException | InterruptedException e) {
            throw new RuntimeException(e);
        }
        try (Stream<Path> files = Files.walk(data.toPath())) {
            files.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private void settle() throws IOException, InterruptedException {
        long end = System.currentTimeMillis() + 5_000;
        String seen;
        do {
            seen = server.requests();
            for (int i = 0; i < 10; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
        } while ((!seen.equals(server.requests()) || callRunning()) && System.currentTimeMillis() < end);
    }

    /** OkHttp names the thread of a running call after the call's URL. */
    private static boolean callRunning() {
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("OkHttp http"));
    }

    public String requests() throws IOException {
        return server.requests();
    }

    /** Lets the main looper run, its clock moving with real time, until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
