/*
 * Checks that the mod starts in the test game: its game rule reads true by default, its trust
 * command and G key answer, and its creative tab lists its five items in order.
 */
package com.zenvevo.ohgods;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Function;

import org.junit.jupiter.api.Test;

class ModLoadTest {

    @Test
    void modLoadsWithItsRulesCommandsAndKeys() {
        Function<String, String> game = Games.start(1L);
        String out = Games.play(game, "/gamerule ohGodsLockCreativeUntilTrusted", "/godstrust99", "key g");

        assertTrue(out.contains("ohGodsLockCreativeUntilTrusted is currently set to: true"), out);
        assertTrue(out.contains("Gods Trust set to 99%."), out);
        // Off the carpet the G key refuses to pray, which still shows that the key is bound.
        assertTrue(out.contains("You can pray only on Gods Carpet."), out);
    }

    @Test
    void creativeTabListsTheModsItems() {
        String out = Games.play(Games.start(1L), "tab");

        assertTrue(out.contains("[tab] ohgods_wishes:oh_gods_tab \"Oh Gods\": Gods Carpet, Gods Guide Book, GodsRing I, GodsRing II, GodsRing III"), out);
    }
}
