/*
 * Sends wish messages through chat in the test game and checks what is granted or refused. The
 * tests cover timed item drops and bulk stacks, refusal messages, the 50% trust gates, parsing of
 * count, item name, potion and arrow variants and durations, wishes for a player without operator
 * rights, the daily limit, punishment for disrespect, and the freedom of unlocked players. A
 * granted wish answers with a title and subtitle, and the wish itself is not echoed to chat.
 */
package com.zenvevo.ohgods;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Function;

import org.junit.jupiter.api.Test;

class WishTest {

    @Test
    void wishRainsItemsOneEvery14Ticks() {
        Function<String, String> game = Games.meditating();
        String out = Games.play(game, "Oh Gods can I have 3 diamonds please");
        assertTrue(out.contains("[title] As you wish The Gods grant you") && out.contains("[subtitle] 3x Diamond"), out);
        assertFalse(out.contains("<Player>"), out);

        // The drops come at ticks 2, 16 and 30: one in the first two ticks, none in ticks 3 to 15,
        // and two in ticks 16 to 30.
        assertEquals(1, Games.count(Games.play(game, "tick 2"), "[spawn] item 1x Diamond"));
        assertEquals(0, Games.count(Games.play(game, "tick 13"), "[spawn]"));
        assertEquals(2, Games.count(Games.play(game, "tick 15"), "[spawn] item 1x Diamond"));
    }

    @Test
    void overTenItemsDropAtOnceInStacks() {
        Function<String, String> game = Games.meditating();
        String apples = Games.play(game, "Oh Gods can I have 130 apples please");
        // The 130 apples are more than ten, so they drop at once as 64 + 64 + 2.
        assertEquals(2, Games.count(apples, "[spawn] item 64x Apple"), apples);
        assertEquals(1, Games.count(apples, "[spawn] item 2x Apple"), apples);

        // Counts are capped at 1000: 15 stacks of 64 and one of 40.
        String dirt = Games.play(game, "Oh Gods can I have 2000 dirt please");
        assertEquals(15, Games.count(dirt, "[spawn] item 64x Dirt"), dirt);
        assertEquals(1, Games.count(dirt, "[spawn] item 40x Dirt"), dirt);
    }

    @Test
    void refusedWishesWarnAndShowTheChat() {
        Function<String, String> game = Games.start(1L);
        // The wish is refused when the player has not first sat down on the carpet.
        assertTrue(Games.play(game, "Oh Gods can I have 3 diamonds please").contains("Sit and pray first"));
        Games.play(game, Games.ON_CARPET);
        Games.play(game, "sneak on", "useblock");

        String out = Games.play(game,
                "Oh Gods can I have 1 zzzqqq please",
                "Oh Gods can I have 1 potion of swiftness 9:99 please",
                "Oh Gods can I have 1 bedrock please",
                "Oh Gods can I have a full set of netherite armor please",
                "Oh Gods can I have 1 netherite ingot please",
                "Oh Gods can I have 1 book of sharpness 5 please",
                "Oh Gods I have 3 diamonds please");
        assertTrue(out.contains("I couldn't find item: zzzqqq"), out);
        assertTrue(out.contains("That potion duration/type is not valid."), out);
        // Bedrock, the netherite armor set, the netherite ingot and the enchanted book are the
        // four gated wishes, split two and two between the two messages.
        assertEquals(2, Games.count(out, "This item is forbidden. Reach Gods Trust 50% first."), out);
        assertEquals(2, Games.count(out, "You need at least 50% Gods Trust for netherite and enchanted books."), out);
        // All seven refused wishes are echoed as normal chat, and none of them gets a title.
        assertEquals(7, Games.count(out, "[chat] <Player> Oh Gods"), out);
        assertFalse(out.contains("[title]"), out);
        // A refused wish costs no daily wish.
        assertTrue(Games.play(game, "screen").contains("\"Wishes left today: 5\""));
    }

    @Test
    void trustOfFiftyOpensTheGatedWishes() {
        Function<String, String> game = Games.meditating("/godstrust99");
        String out = Games.play(game,
                "Oh Gods can I have 1 bedrock please",
                "Oh Gods can I have 1 netherite ingot please",
                "Oh Gods can I have 1 book of sharpness 5 please",
                "Oh Gods can I have 1 book of sharpness 6 please");

        assertTrue(out.contains("[subtitle] 1x Bedrock") && out.contains("[subtitle] 1x Netherite Ingot"), out);
        assertTrue(out.contains("StoredEnchantments:[{id:\"minecraft:sharpness\",lvl:5s}]"), out);
        // At 99% trust, sharpness level 6 is not recognised as an item, while level 5 becomes a
        // book with stored sharpness 5.
        assertTrue(out.contains("I couldn't find item: book of sharpness 6"), out);
    }

    @Test
    void wishesSummonedByCommandReachAPlayerWhoIsNoOperator() {
        Function<String, String> game = Games.meditating("/godstrust99");
        // After op 0, all three wishes still arrive as summon commands run by the server.
        String out = Games.play(game, "op 0",
                "Oh Gods can I have 1 arrow of healing please",
                "Oh Gods can I have 1 potion of healing please",
                "Oh Gods can I have 1 book of mending please");

        assertEquals(3, Games.count(out, "[server] ran: summon item"), out);
    }

    @Test
    void wishTextIsParsedIntoCountItemAndDuration() {
        Function<String, String> game = Games.meditating("/godstrust99");
        String out = Games.play(game,
                "Oh Gods can I have 2 x give me apples please",
                "Oh Gods can I have 1 bucket of tropical fish please",
                "Oh Gods can I have 1 minecraft:golden_apple please",
                "Oh Gods can I have 1 potion of swiftness 8:00 please",
                "Oh Gods can I have a full set of diamond armor please");

        // Filler such as "x give me" is skipped, "bucket of tropical fish" names the bucket item,
        // and a namespaced id is taken as it stands.
        assertTrue(out.contains("[subtitle] 2x Apple") && out.contains("[subtitle] 1x Tropical Fish Bucket"), out);
        assertTrue(out.contains("[subtitle] 1x Golden Apple"), out);
        // Asking for swiftness at 8:00 selects the long potion.
        assertTrue(out.contains("Potion:\"minecraft:long_swiftness\"") && out.contains("1x Potion of Swiftness 8:00"), out);
        assertTrue(out.contains("[subtitle] Full Diamond Armor Set"), out);
        // The set's four pieces need 45 ticks, which leaves room for drops 14 ticks apart starting
        // at tick 2, as in the first test.
        String set = Games.play(game, "tick 45");
        for (String piece : new String[] {"Helmet", "Chestplate", "Leggings", "Boots"}) {
            assertTrue(set.contains("[spawn] item 1x Diamond " + piece), set);
        }
    }

    @Test
    void potionAndArrowVariantsFollowTheirDurations() {
        Function<String, String> game = Games.meditating("/godstrust99");
        String out = Games.play(game,
                "Oh Gods can I have 1 lingering potion of swiftness please",
                "Oh Gods can I have 1 potion of swiftness ii extended please",
                "Oh Gods can I have 1 arrow of swiftness 1:00 please",
                "Oh Gods can I have 1 arrow of swiftness 0:30 please",
                "Oh Gods can I have 1 arrow of healing please");

        // "ii extended" resolves to the strong potion at 1:30. An arrow asked for at 1:00 becomes
        // a long swiftness tipped arrow, 0:30 lists as 0:22, and healing shows as Instant.
        assertTrue(out.contains("1x Lingering Potion of Swiftness 0:45"), out);
        assertTrue(out.contains("Potion:\"minecraft:strong_swiftness\"") && out.contains("1x Potion of Swiftness 1:30"), out);
        assertTrue(out.contains("tipped_arrow\",Count:1b,tag:{Potion:\"minecraft:long_swiftness\"}"), out);
        assertTrue(out.contains("1x Arrow of Swiftness (Extended) 1:00"), out);
        assertTrue(out.contains("1x Arrow of Swiftness 0:22") && out.contains("1x Arrow of Healing Instant"), out);
    }

    @Test
    void dailyWishesRunOutAndComeBackOnANewDay() {
        Function<String, String> game = Games.meditating();
        // Five wishes a day are granted, and the sixth is refused, with the screen saying so.
        for (int i = 0; i < 5; i++) {
            assertTrue(Games.play(game, "Oh Gods can I have 1 apple please").contains("[subtitle] 1x Apple"));
        }
        String out = Games.play(game, "Oh Gods can I have 1 apple please", "screen");
        assertTrue(out.contains("Out of wishes today. Come back after a new day.") && out.contains("\"Out of wishes today\""), out);

        // Sleeping into a new day and waiting 20 ticks restores all five.
        String nextDay = Games.play(game, "sleep", "tick 20", "screen", "Oh Gods can I have 1 apple please");
        assertTrue(nextDay.contains("\"Wishes left today: 5\"") && nextDay.contains("[subtitle] 1x Apple"), nextDay);
    }

    @Test
    void disrespectIsPunishedWithLightningAndAnvils() {
        Function<String, String> game = Games.start(1L);
        // "oh gods give me diamonds" draws lightning and three anvils instead of a gift.
        String out = Games.play(game, "oh gods give me diamonds");
        assertTrue(out.contains("[spawn] lightning_bolt") && out.contains("[title] How dear you disrespect the Gods"), out);
        assertEquals(3, Games.count(out, "[spawn] falling_block minecraft:anvil"), out);
        assertFalse(out.contains("<Player>"), out);

        // The three anvils are still falling after 99 ticks and gone after the 100th.
        assertTrue(Games.play(game, "tick 99", "status").contains("falling_block=3"));
        assertFalse(Games.play(game, "tick 1", "status").contains("falling_block"));
    }

    @Test
    void unlockedPlayersMayLeaveOutPleaseWithoutLimit() {
        Function<String, String> game = Games.unlocked();
        Games.play(game, "sneak on", "useblock");
        // For an unlocked player a wish without please is granted, and other chat, even chat
        // starting with oh gods, passes through unpunished.
        String out = Games.play(game, "Oh Gods can I have 2 apples", "oh gods, nice weather", "hello", "tick 20", "screen");

        assertTrue(out.contains("[subtitle] 2x Apple"), out);
        assertTrue(out.contains("[chat] <Player> oh gods, nice weather") && out.contains("[chat] <Player> hello"), out);
        assertFalse(out.contains("disrespect"), out);
        // An unlocked player's daily count shows as Infinity.
        assertTrue(out.contains("\"Wishes left today: Infinity\""), out);
    }
}
