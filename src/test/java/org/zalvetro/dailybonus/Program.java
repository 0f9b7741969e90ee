/*
 * Starts a separate JVM on the test classpath, writes commands to its standard input and collects
 * every output line in a queue. A daemon thread fills the queue while the helper methods block on
 * it until a line matches. Each line is taken from the queue once, so a later wait sees only lines
 * printed after the previous match. Servers record their port and clients their startup lines for
 * the tests to inspect.
 */
package org.zalvetro.dailybonus;

import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * One of the stand-in game's programs, run as the README runs it, fed console lines and read line
 * by line.
 */
class Program implements AutoCloseable {

    private final Process process;
    private final PrintWriter console;
    private final BlockingQueue<String> output = new LinkedBlockingQueue<>();

    Program(String mainClass, String... args) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList("java", "-cp", System.getProperty("java.class.path"), mainClass));
        command.addAll(Arrays.asList(args));
        // Error output is merged into the same stream, so stack traces appear in the collected
        // lines and in failure messages.
        process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Auto-flush sends each println to the program at once; without it, commands could sit in
        // the buffer and every wait would time out.
        console = new PrintWriter(process.getOutputStream(), true);
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                // Stops at end of stream when the process exits. Lines already queued stay
                // readable.
                for (String line; (line = in.readLine()) != null; ) {
                    output.add(line);
                }
            } catch (Exception ignored) {
                // the program ended
            }
        });
        // A daemon thread cannot keep the test JVM alive after a child process hangs.
        reader.setDaemon(true);
        reader.start();
    }

    static Program server(File dir) throws Exception {
        // Port 0 lets the system pick a free port. The real port is read from the announcement
        // line, where the full-match pattern ensures the only digits are the port: for example,
        // "server listening on port 25565" becomes 25565.
        Program server = new Program("net.minecraft.server.MinecraftServer", "--dir", dir.getPath(), "--port", "0");
        server.port = Integer.parseInt(server.await("server listening on port (\\d+)").replaceAll("\\D", ""));
        return server;
    }

    static Program client(File dir, String name, Program server) throws Exception {
        Program client = new Program("net.minecraft.client.main.Main", "--dir", dir.getPath(), "--name", name,
            "--server", "localhost:" + (server == null ? 1 : server.port));
        // Startup lines up to "client ready" are kept, so the next wait starts after them.
        client.startup = client.until("client ready");
        return client;
    }

    /**
     * Set only for servers; clients read it when they connect.
     */
    int port;
    List<String> startup;

    Program send(String... lines) {
        for (String line : lines) {
            console.println(line);
        }
        return this;
    }

    /** The lines printed until one matches, that one included; fails after 30 seconds. */
    List<String> until(String regex) throws InterruptedException {
        // Lines polled here leave the queue, so a match ends the read, and later calls start after
        // this line.
        List<String> lines = new ArrayList<>();
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // The short poll lets the 30-second deadline be checked even when nothing is printed.
            String line = output.poll(100, TimeUnit.MILLISECONDS);
            if (line != null) {
                lines.add(line);
                if (line.matches(regex)) {
                    return lines;
                }
            }
        }
        // fail throws, so the null return only satisfies the compiler.
        fail("no line matching " + regex + " in " + lines);
        return null;
    }

    String await(String regex) throws InterruptedException {
        List<String> lines = until(regex);
        return lines.get(lines.size() - 1);
    }

    /** The strings drawn in one frame, as "x y text", after the commands given. */
    List<String> frame(String... commands) throws InterruptedException {
        // The trailing "frame" makes the program end its output with "frame done", which bounds
        // the read.
        send(commands).send("frame");
        List<String> lines = until("frame done");
        List<String> texts = new ArrayList<>();
        for (String line : lines) {
            if (line.startsWith("text ")) {
                // Drops the five-character prefix: "text 418 100 1" becomes "418 100 1".
                texts.add(line.substring(5));
            }
        }
        return texts;
    }

    /**
     * Runs client ticks until a line matches, as the game does while it waits for the server; the
     * lines of that tick.
     */
    List<String> tickUntil(String regex) throws InterruptedException {
        // At most 100 rounds of one client tick and a frame, with a 20 ms pause between them so
        // the server has time to answer.
        for (int i = 0; i < 100; i++) {
            send("tick 1", "frame");
            List<String> lines = until("frame done");
            for (String line : lines) {
                if (line.matches(regex)) {
                    return lines;
                }
            }
            Thread.sleep(20);
        }
        fail("no line matching " + regex);
        return null;
    }

    @Override
    public void close() throws Exception {
        // Closing standard input ends the program's console. A process still running after 10
        // seconds is killed.
        console.close();
        if (!process.waitFor(10, TimeUnit.SECONDS)) {
            process.destroyForcibly();
        }
    }
}
