package com.zenvevo.ohgods;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;
import java.util.function.Function;

import standin.Game;

/**
 * Starts the stand-in game with this build's mod classes, each game in a class loader of its own so
 * that it begins from fresh static state, and plays actions in it.
 */
final class Games {
    /** Puts a Gods Carpet at 0 64 0 and stands the player on it. */
    static final String[] ON_CARPET = {"/setblock 0 64 0 ohgods_wishes:gods_carpet", "/tp 0.5 64.5 0.5"};

    private Games() {
    }

    static Function<String, String> start(long seed) {
        try {
            Path classes = Path.of(OhGodsWishesMod.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            return Game.isolated(classes, seed);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Plays the actions in turn and answers all they printed; a crash of the game fails the test. */
    static String play(Function<String, String> game, String... actions) {
        StringBuilder out = new StringBuilder();
        for (String action : actions) {
            out.append(game.apply(action)).append('\n');
        }
        assertFalse(out.toString().contains("[crash]"), out.toString());
        return out.toString();
    }

    /** A game whose player meditates by hand (sneak and right-click) on a carpet, after the given actions. */
    static Function<String, String> meditating(String... before) {
        Function<String, String> game = start(1L);
        play(game, before);
        play(game, ON_CARPET);
        play(game, "sneak on", "useblock");
        return game;
    }

    /** A game whose player has prayed to 100% trust and been unlocked; the ascension has just begun. */
    static Function<String, String> unlocked() {
        Function<String, String> game = start(1L);
        play(game, ON_CARPET);
        play(game, "/godstrust99", "key g", "tick 200");
        return game;
    }

    static int count(String out, String part) {
        return out.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }
}
