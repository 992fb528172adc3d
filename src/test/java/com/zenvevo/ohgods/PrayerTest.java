/*
 * Runs prayers through the test game and checks their effects on player state, screen text and
 * game time: the 6000-tick timed prayer on the carpet, pausing with G, ring boosts, hand
 * meditation, the cooldown and how sleep shortens it, the ascension at full trust, the trust
 * dialog and the HUD pixels. Game time starts at 0 and only tick actions advance it, as the
 * reading of 297 after 176 + 1 + 120 ticks shows.
 */
package com.zenvevo.ohgods;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.function.Function;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class PrayerTest {

    @Test
    void timedPrayerAddsTrustThenCoolsDown() {
        Function<String, String> game = Games.start(1L);
        assertTrue(Games.play(game, "key g").contains("You can pray only on Gods Carpet."));
        Games.play(game, Games.ON_CARPET);

        String start = Games.play(game, "key g", "tick 1", "status", "screen");
        assertTrue(start.contains("[spawn] armor_stand (invisible)"), start);
        assertTrue(start.contains("riding: armor_stand") && start.contains("blindness"), start);
        // 5999 ticks left round up to 300 seconds.
        assertTrue(start.contains("\"Praying: 5:00\""), start);

        String done = Games.play(game, "tick 5999", "status", "screen", "key g");
        // Game time is 1 + 5999 = 6000 here, and 78000 = 6000 + 72000 ticks, which at 20 ticks a
        // second is the one hour shown. The G pressed during the cooldown spawns no new armor
        // stand.
        assertTrue(done.contains("ohgods_prayerProgress=34") && done.contains("ohgods_nextPrayAt=78000"), done);
        assertTrue(done.contains("\"Prayer cooldown: 1:00:00\""), done);
        assertFalse(done.contains("[spawn]"), done);
    }

    @Test
    void gPausesAPrayerAndKeepsItsTicks() {
        Function<String, String> game = Games.start(1L);
        Games.play(game, Games.ON_CARPET);

        String paused = Games.play(game, "key g", "tick 100", "key g", "status");
        // Pressing G again after 100 ticks pauses the prayer: 6000 - 100 = 5900 ticks stay stored,
        // and the player is dismounted with the stand removed.
        assertTrue(paused.contains("ohgods_prayerTicksLeft=5900") && paused.contains("riding: nothing"), paused);
        assertFalse(paused.contains("armor_stand=1"), paused);

        // Resuming and running one tick leaves 5899 ticks, or 294.95 seconds, which is shown
        // rounded up as 4:55.
        assertTrue(Games.play(game, "key g", "tick 1", "screen").contains("\"Praying: 4:55\""));
    }

    @Test
    void bestRingMultipliesPrayerProgress() {
        assertTrue(prayWith("gods_ring_i").contains("ohgods_prayerProgress=35"));
        assertTrue(prayWith("gods_ring_i", "gods_ring_iii").contains("ohgods_prayerProgress=52"));
    }

    private static String prayWith(String... rings) {
        Function<String, String> game = Games.start(1L);
        for (String ring : rings) {
            Games.play(game, "/give ohgods_wishes:" + ring);
        }
        Games.play(game, Games.ON_CARPET);
        return Games.play(game, "key g", "tick 6000", "status");
    }

    @Test
    void manualMeditationGivesNoProgressAndEndsOnJumpOrASecondUse() {
        Function<String, String> game = Games.meditating();
        String meditating = Games.play(game, "tick 200", "screen", "status");
        assertTrue(meditating.contains("\"Meditating...\"") && meditating.contains("\"Gods Trust: 0%\""), meditating);
        assertTrue(meditating.contains("riding: armor_stand"), meditating);

        // Jumping leaves the seat, a use on the carpet sits the player down again, and a second
        // use stands them up.
        assertTrue(Games.play(game, "jump", "status").contains("riding: nothing"));
        assertTrue(Games.play(game, "useblock", "status").contains("riding: armor_stand"));
        assertTrue(Games.play(game, "useblock", "status").contains("riding: nothing"));

        // After G has started a timed prayer, the player is still riding after jump and useblock,
        // and the stored ticks read 6000 twenty ticks later.
        String timed = Games.play(game, "key g", "jump", "useblock", "tick 20", "status");
        assertTrue(timed.contains("riding: armor_stand") && timed.contains("ohgods_prayerTicksLeft=6000"), timed);
    }

    @Test
    void sleepShortensTheCooldownButNeverBeforeNow() {
        Function<String, String> game = Games.start(1L);
        Games.play(game, Games.ON_CARPET);
        Games.play(game, "key g", "tick 6000");

        // Game time is 6020 after the prayer and this wait. The 0:49:59 shown is 59980 ticks, so
        // the cooldown end moved from 78000 to 66000, which is 12000 ticks per sleep. Five more
        // sleeps would bring it to 6000, which is before now, so it is held at 6020 and G starts a
        // prayer at once.
        assertTrue(Games.play(game, "sleep", "tick 20", "screen").contains("\"Prayer cooldown: 0:49:59\""));
        String over = Games.play(game, "sleep", "sleep", "sleep", "sleep", "sleep", "status", "key g");
        assertTrue(over.contains("ohgods_nextPrayAt=6020") && over.contains("[spawn] armor_stand"), over);
    }

    @Test
    void reachingFullTrustUnlocksAndAscends() {
        Function<String, String> game = Games.start(1L);
        Games.play(game, Games.ON_CARPET);
        Games.play(game, "/godstrust99", "key g", "tick 176");

        // Trust reaches 100 on the 177th prayer tick after being set to 99, and the 30-block fall
        // right after does no damage.
        String ascent = Games.play(game, "tick 1", "status", "fall 30");
        assertTrue(ascent.contains("[title] The Gods grant you power"), ascent);
        assertTrue(ascent.contains("[subtitle] Oh Player of this World we trust you."), ascent);
        assertTrue(ascent.contains("levitation 2 (120 ticks), slow_falling 1 (200 ticks)"), ascent);
        assertTrue(ascent.contains("ohgods_unlocked=1") && ascent.contains("weather thunder"), ascent);
        assertTrue(ascent.contains("(no fall damage)"), ascent);

        // The weather is clear again 120 ticks after the ascension, at game time 176 + 1 + 120 =
        // 297.
        assertTrue(Games.play(game, "tick 120", "status").contains("game time 297, day time 1000, weather clear"));
        // The fall protection still holds 200 ticks later, at game time 497. One tick after that
        // it is gone, and the same fall takes all 20 health.
        assertTrue(Games.play(game, "tick 200", "fall 30").contains("(no fall damage)"));
        assertTrue(Games.play(game, "tick 1", "fall 30").contains("20.0 -> 0.0"));
    }

    @Test
    void trustDialogOpensAfterTheAscensionAndYesRestartsTheRitual() {
        Function<String, String> game = Games.unlocked();
        assertFalse(Games.play(game, "tick 176").contains("[screen] opened"));
        // unlocked() already ran 200 ticks. From there the dialog opens on the 177th tick, not the
        // 176th.
        assertTrue(Games.play(game, "tick 1").contains("[screen] opened RandomChoiceScreen \"Gods Alert\""));

        String yes = Games.play(game, "click 180 160", "status");
        assertTrue(yes.contains("[actionbar] The ritual begins anew."), yes);
        assertTrue(yes.contains("ohgods_prayerProgress=0, ohgods_unlocked=0, ohgods_prayerTicksLeft=6000"), yes);
    }

    @Test
    void noKeepsTheTrustAndIReopensTheDialog() {
        Function<String, String> game = Games.start(1L);
        assertFalse(Games.play(game, "key i").contains("[screen]"));
        game = Games.unlocked();

        String no = Games.play(game, "key i", "click 250 160", "status");
        assertTrue(no.contains("[screen] opened RandomChoiceScreen") && no.contains("[actionbar] You keep the Gods' trust."), no);
        assertTrue(no.contains("ohgods_prayerProgress=100, ohgods_unlocked=1"), no);
    }

    @Test
    void hudShowsTheTrustBarAndTheWishesLeft() throws Exception {
        Function<String, String> game = Games.meditating("/godstrust99");
        File png = File.createTempFile("hud", ".png");
        String out = Games.play(game, "screen", "screenshot " + png);

        assertTrue(out.contains("\"Gods Trust: 99%\"") && out.contains("\"Wishes left today: 10\""), out);
        // 99% of the 160 px bar at 8,230 fills 158 px; the outline is 1 px around it.
        BufferedImage hud = ImageIO.read(png);
        // The fill covers x 8 to 8 + 158 - 1 = 165, so pixel 165 is gold and 166 is the empty
        // track. The pixel at 7,229 is the outline's corner, one pixel up and left of the bar.
        assertEquals(0xFFD54A, hud.getRGB(165, 235) & 0xFFFFFF);
        assertEquals(0x2D2D2D, hud.getRGB(166, 235) & 0xFFFFFF);
        assertEquals(0xFFFFFF, hud.getRGB(7, 229) & 0xFFFFFF);
        png.delete();
    }
}
