/*
 * Drives the guide book through the test game: the book handed out at the first login, the index
 * screen with its paged entry buttons, an entry screen with its text, the way back out, and one
 * pixel of an entry's preview image read from a screenshot.
 */
package com.zenvevo.ohgods;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.function.Function;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class GuideBookTest {

    @Test
    void bookIsGivenOnTheFirstLoginOnly() {
        Function<String, String> game = Games.start(1L);
        // The relog comes before inv, so a second book would show up as a second match of the
        // name.
        String out = Games.play(game, "relog", "inv");

        assertEquals(1, Games.count(out, "Gods Guide Book"), out);
    }

    @Test
    void bookOpensTheIndexWhosePagesAndEntriesCanBeBrowsed() {
        Function<String, String> game = Games.start(1L);
        String index = Games.play(game, "use", "screen");
        assertTrue(index.contains("[screen] opened GodsGuideBookScreen \"Gods Guide Book\""), index);
        assertTrue(index.contains("\"Shrines\"") && index.contains("\"Punishment\"") && !index.contains("\"Final Words\""), index);
        // On the first index page the 20 x 20 button at 80,215 is inactive, and the next click at
        // 385,220 lands inside the button at 380,215.
        assertTrue(index.contains("at 80,215 size 20x20 inactive"), index);

        String second = Games.play(game, "click 385 220", "screen");
        assertTrue(second.contains("\"Trust 50% Gate\"") && second.contains("\"Final Words\"") && !second.contains("\"Shrines\""), second);
        assertTrue(second.contains("at 380,215 size 20x20 inactive"), second);

        // The click at 85,220 falls inside the button at 80,215 and returns to the first page,
        // where 95,72 opens the Shrines entry.
        String entry = Games.play(game, "click 85 220", "click 95 72", "screen");
        assertTrue(entry.contains("opened GodsGuideBookEntryScreen \"Shrines\""), entry);
        assertTrue(entry.contains("\"Shrines generate\"") && entry.contains("\"naturally across\""), entry);

        String back = Games.play(game, "click 80 222", "click 75 40");
        assertTrue(back.contains("opened GodsGuideBookScreen") && back.endsWith("[screen] closed\n"), back);
    }

    @Test
    void entryPagesShowTheirPreviewImages() throws Exception {
        Function<String, String> game = Games.start(1L);
        File png = File.createTempFile("shrines", ".png");
        // The pixel 300,100 lies inside that preview area, which spans x 268 to 401 and y 61 to
        // 156.
        Games.play(game, "use", "click 95 72", "screenshot " + png);

        // The shrine preview sits at 268,61 (134 x 96); the bundled placeholder is white, a missing
        // texture would be a purple and black checker.
        assertEquals(0xFFFFFF, ImageIO.read(png).getRGB(300, 100) & 0xFFFFFF);
        png.delete();
    }
}
