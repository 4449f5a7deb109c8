/*
 * Swaps System.out for a UTF-8 buffer while the program runs, then decodes the buffer with the
 * same charset.
 */
package support;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/** Runs a console program and returns what it printed. */
public final class Stdout {

    private Stdout() {
    }

    public static String of(Runnable program) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            program.run();
        } finally {
            // Restored in finally, so a program that throws does not leave output captured.
            System.setOut(old);
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}
