package com.zenvevo.ohgods;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Function;

import org.junit.jupiter.api.Test;

class ModLoadTest {

    @Test
    void modLoadsWithItsRegistriesRulesAndCommands() {
        Function<String, String> game = Games.start(1L);
        String out = Games.play(game, "tab", "/gamerule ohGodsLockCreativeUntilTrusted", "/godstrust99");

        assertTrue(out.contains("\"Oh Gods\": Gods Carpet, Gods Guide Book, GodsRing I, GodsRing II, GodsRing III"), out);
        assertTrue(out.contains("ohGodsLockCreativeUntilTrusted is currently set to: true"), out);
        assertTrue(out.contains("Gods Trust set to 99%."), out);
        assertFalse(out.contains("[crash]"), out);
    }
}
