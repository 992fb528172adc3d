package com.zenvevo.ohgods;

import java.nio.file.Path;
import java.util.function.Function;

import standin.Game;

/**
 * Starts the stand-in game with this build's mod classes, each game in a class loader of its own so
 * that it begins from fresh static state.
 */
final class Games {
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

    /** Plays the actions in turn and answers all they printed. */
    static String play(Function<String, String> game, String... actions) {
        StringBuilder out = new StringBuilder();
        for (String action : actions) {
            out.append(game.apply(action)).append('\n');
        }
        return out.toString();
    }
}
