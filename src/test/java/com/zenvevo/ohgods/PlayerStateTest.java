/*
 * Exercises the per-player state through the test game: trust set and reset by command, the
 * creative lock tied to a game rule and to being unlocked, the unbreakable carpet, what survives
 * death, a dimension change and a relog, ring tooltips, and the weighted ring loot in village
 * house chests. Each test reads its results from the printed status, screen and chat lines.
 */
package com.zenvevo.ohgods;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Function;

import org.junit.jupiter.api.Test;

class PlayerStateTest {

    @Test
    void adminCommandsSetAndResetTrust() {
        Function<String, String> game = Games.meditating();
        String set = Games.play(game, "/godstrust99", "status");
        assertTrue(set.contains("ohgods_prayerProgress=99") && set.contains("ohgods_unlocked=0"), set);

        // The reset also ends the meditation begun by meditating(), so the player rides nothing,
        // and the prayer timer goes back to its full 6000 ticks.
        String reset = Games.play(game, "/resetgodstrust", "status");
        assertTrue(reset.contains("[chat] Gods Trust has been reset."), reset);
        assertTrue(reset.contains("ohgods_prayerProgress=0") && reset.contains("ohgods_prayerTicksLeft=6000"), reset);
        assertTrue(reset.contains("riding: nothing"), reset);

        String console = Games.play(game, "console /godstrust99", "console /resetgodstrust", "status");
        // Each action appends its output and a newline, so the two leading newlines show that both
        // console commands printed nothing to the player, yet the trust still ends at 0.
        assertTrue(console.startsWith("\n\n[status]") && console.contains("ohgods_prayerProgress=0"), console);
    }

    @Test
    void creativeIsLockedUntilTrustedWhileTheRuleIsOn() {
        Function<String, String> game = Games.start(1L);
        String locked = Games.play(game, "/gamemode creative", "status");
        assertTrue(locked.contains("The Gods do not permit Creative power yet.") && locked.contains(", survival,"), locked);

        String off = Games.play(game, "/gamerule ohGodsLockCreativeUntilTrusted false", "/gamemode creative");
        assertTrue(off.contains("Set own game mode to creative mode"), off);

        // An unlocked player may switch to creative even while the rule is on.
        assertTrue(Games.play(Games.unlocked(), "/gamemode creative").contains("Set own game mode to creative mode"));
    }

    @Test
    void carpetCanBeBrokenOnlyInCreative() {
        Function<String, String> game = Games.start(1L);
        Games.play(game, Games.ON_CARPET);
        String survival = Games.play(game, "break 0 64 0", "inspect 0 64 0");
        assertTrue(survival.contains("The Gods Carpet is sacred and cannot be taken."), survival);
        assertTrue(survival.contains("[inspect] 0 64 0: ohgods_wishes:gods_carpet"), survival);

        String creative = Games.play(game, "/gamerule ohGodsLockCreativeUntilTrusted false", "/gamemode creative",
                "break 0 64 0", "inspect 0 64 0");
        assertTrue(creative.contains("[inspect] 0 64 0: minecraft:air"), creative);
    }

    @Test
    void deathEndsThePrayerAndTheRespawnedPlayerKeepsTheTrust() {
        Function<String, String> game = Games.start(1L);
        Games.play(game, Games.ON_CARPET);
        // The player dies after 100 of the 6000 prayer ticks, and the status then shows 5900 left,
        // so death keeps the remaining time and removes the armor stand.
        Games.play(game, "/godstrust99", "key g", "tick 100");

        String out = Games.play(game, "die", "status", "screen");
        assertTrue(out.contains("ohgods_prayerProgress=99") && out.contains("ohgods_prayerTicksLeft=5900"), out);
        assertFalse(out.contains("armor_stand"), out);
        // The respawn resyncs the client.
        assertTrue(out.contains("\"Gods Trust: 99%\"") && !out.contains("Praying"), out);
    }

    @Test
    void dimensionChangeAndLoginResyncTheClient() {
        Function<String, String> game = Games.start(1L);
        assertTrue(Games.play(game, "/godstrust99", "dimension the_nether", "screen").contains("\"Gods Trust: 99%\""));
        // The reset comes before the relog, and the screen afterwards shows 0%, so the client
        // picks up the current value at login.
        assertTrue(Games.play(game, "/resetgodstrust", "relog", "screen").contains("\"Gods Trust: 0%\""));
    }

    @Test
    void ringsShowTheirNameAndBoost() {
        String out = Games.play(Games.start(1L), "/give ohgods_wishes:gods_ring_ii", "tooltip 1");

        assertTrue(out.contains("[tooltip] GodsRing II {gold}"), out);
        assertTrue(out.contains("[tooltip] GodsRing speeds up the Trust bar by 15%."), out);
    }

    @Test
    void villageHouseChestsHoldRingsByWeight() {
        Function<String, String> game = Games.start(1L);
        for (String house : new String[] {"plains", "desert", "savanna", "snowy", "taiga"}) {
            String out = Games.play(game, "loot minecraft:chests/village/village_" + house + "_house 200");
            // Two hundred rolls per house table are enough to see at least one ring I. The dungeon
            // table gets no ring pool, so all 50 of its chests stay empty.
            assertTrue(out.contains("GodsRing I="), out);
        }
        assertTrue(Games.play(game, "loot minecraft:chests/simple_dungeon 50").contains("{}, chests with nothing: 50"));

        // Weights 12, 5 and 1 out of 100.
        String out = Games.play(game, "loot minecraft:chests/village/village_plains_house 10000");
        int[] rings = {number(out, "GodsRing I="), number(out, "GodsRing II="), number(out, "GodsRing III="), number(out, "nothing: ")};
        // With 10000 rolls the expected counts are 1200, 500 and 100. The bounds allow about 150,
        // 120 and 50 either side.
        assertTrue(rings[0] > 1050 && rings[0] < 1350, out);
        assertTrue(rings[1] > 380 && rings[1] < 620, out);
        assertTrue(rings[2] > 50 && rings[2] < 150, out);
        // Each roll yields exactly one of the four outcomes, so together they must add up to
        // 10000.
        assertEquals(10000, rings[0] + rings[1] + rings[2] + rings[3], out);
    }

    /**
     * Reads the digits right after the first occurrence of the label: "GodsRing I=1187, ..." gives
     * 1187. The trailing = keeps "GodsRing I=" from matching inside "GodsRing II=".
     */
    private static int number(String out, String after) {
        String rest = out.substring(out.indexOf(after) + after.length());
        return Integer.parseInt(rest.split("[^0-9]")[0]);
    }
}
