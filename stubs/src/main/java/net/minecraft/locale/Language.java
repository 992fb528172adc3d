// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): the en_us translations, from the lang files the game loads.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Language {
    private static final Map<String, String> TRANSLATIONS = new HashMap<>();
    private static final Pattern ENTRY = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    private Language() {
    }

    public static String get(String key) {
        return TRANSLATIONS.getOrDefault(key, key);
    }

    public static void put(String key, String value) {
        TRANSLATIONS.put(key, value);
    }

    /** Reads a flat JSON lang file such as assets/<mod>/lang/en_us.json. */
    public static void load(String json) {
        Matcher m = ENTRY.matcher(json);
        while (m.find()) {
            TRANSLATIONS.put(m.group(1), m.group(2).replace("\\\"", "\""));
        }
    }
}
