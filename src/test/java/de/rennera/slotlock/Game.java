package de.rennera.slotlock;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Path;

/**
 * The stand-in game with the mod, started in its own JVM as the README's start command starts it,
 * fed typed lines.
 */
final class Game {
    private final Process process;
    private final BufferedReader output;
    private final Writer input;
    private final StringBuilder printed = new StringBuilder();

    Game(Path gameDir) throws IOException {
        process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-javaagent:" + System.getProperty("stubs.jar"), "-cp", System.getProperty("java.class.path"),
                "net.minecraft.client.main.Main", "--gameDir", gameDir.toString())
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        output = process.inputReader();
        input = process.outputWriter();
    }

    static String play(Path gameDir, String... lines) throws Exception {
        return new Game(gameDir).send(lines).finish();
    }

    static void assertPrinted(String text, String printed) {
        assertTrue(printed.contains(text), () -> "expected \"" + text + "\" in:\n" + printed);
    }

    Game send(String... lines) throws IOException {
        for (String line : lines) {
            input.write(line + "\n");
        }
        input.flush();
        return this;
    }

    /** Reads what the game prints up to the first line with the text. */
    void await(String text) throws IOException {
        for (String line = output.readLine(); line != null; line = output.readLine()) {
            printed.append(line).append('\n');
            if (line.contains(text)) {
                return;
            }
        }
    }

    /** Ends the input, so the game saves the player and stops, and gives all it printed. */
    String finish() throws Exception {
        input.close();
        output.lines().forEach(line -> printed.append(line).append('\n'));
        process.waitFor();
        return printed.toString();
    }
}
