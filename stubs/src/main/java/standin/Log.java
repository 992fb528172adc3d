// Stand-in game (stubs/, not the real game): where everything the player would see is printed, one line each.
package standin;

import java.util.function.Consumer;

public final class Log {
    public static Consumer<String> sink = System.out::println;
    public static boolean verbose;

    private Log() {
    }

    public static void out(String where, String text) {
        sink.accept("[" + where + "] " + text);
    }

    public static void verbose(String where, String text) {
        if (verbose) {
            out(where, text);
        }
    }
}
