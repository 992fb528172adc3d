/*
 * Generates the shrine in a world of seed 42 and checks it through block inspection and the locate
 * commands. The tests cover the built layout and its carpet, clearing of blocks on the site,
 * locating by players only, the spacing between shrines, the flatness and water rules for a site,
 * and a schematic file read from the config folder in both its nested and top-level forms.
 * explore() runs explore 12, waits five ticks and asks for the nearest shrine.
 */
package com.zenvevo.ohgods;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Function;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;

/** With seed 42 the first shrine near spawn is built at -127 63 -67. */
class ShrineTest {
    private static final String FOUND = "Nearest Gods Shrine: X=-127 Y=63 Z=-67";
    /**
     * The path is relative to the working directory. The file is removed after each test, so a
     * schematic written by one test never reaches another.
     */
    private static final Path SCHEMATIC = Path.of("config", "ohgods_wishes", "GodsShrine2.schem");

    @AfterEach
    void removeSchematic() throws Exception {
        Files.deleteIfExists(SCHEMATIC);
    }

    private static String explore(Function<String, String> game) {
        return Games.play(game, "explore 12", "tick 5", "/locategodsshrine");
    }

    @Test
    void shrineIsBuiltWithItsCarpetAndTheSiteIsCleared() {
        Function<String, String> game = Games.start(42L);
        // A log and leaves a few blocks from the centre must be gone once the shrine is built.
        Games.play(game, "/setblock -120 64 -60 minecraft:oak_log", "/setblock -120 65 -60 minecraft:oak_leaves");
        assertTrue(explore(game).contains(FOUND));

        String out = Games.play(game, "inspect -127 65 -67", "inspect -127 62 -67", "inspect -123 66 -71",
                "inspect -120 64 -60", "inspect -120 65 -60");
        assertTrue(out.contains("-127 65 -67: ohgods_wishes:gods_carpet"), out);
        assertTrue(out.contains("-127 62 -67: minecraft:stone_bricks") && out.contains("-123 66 -71: minecraft:smooth_quartz"), out);
        assertTrue(out.contains("-120 64 -60: minecraft:air") && out.contains("-120 65 -60: minecraft:air"), out);
    }

    @Test
    void locateAnswersPlayersOnly() {
        Function<String, String> game = Games.start(42L);
        assertTrue(Games.play(game, "/locategodsshrine").contains("No generated Gods Shrine found yet in this world."));
        explore(game);

        String out = Games.play(game, "/locate structure ohgods_wishes:shrine", "/locate structure minecraft:shrine",
                "console /locategodsshrine");
        // Both /locate structure forms answer with the same position, while the console run of the
        // player command is refused.
        assertEquals(2, Games.count(out, FOUND), out);
        assertTrue(out.contains("[console] Only players can use this command."), out);
    }

    @Test
    void shrinesKeep650BlocksApart() {
        Function<String, String> game = Games.start(42L);
        explore(game);
        // From points 190 blocks off on both axes the answer is still the first shrine, so no
        // other shrine was generated nearer any of them.
        for (String corner : new String[] {"190 64 190", "-190 64 190", "190 64 -190", "-190 64 -190"}) {
            assertTrue(Games.play(game, "/tp " + corner, "/locategodsshrine").contains(FOUND), corner);
        }
    }

    @Test
    void siteMustBeFlatWithinSixAndNotOverWater() {
        // A stone pillar of height h fills y 64 to 63 + h beside the centre. A height of 6 reaches
        // y 69 and still allows the site, while 7 reaches y 70 and prevents it.
        assertTrue(explore(withPillar(6)).contains(FOUND));
        assertFalse(explore(withPillar(7)).contains(FOUND));

        Function<String, String> water = Games.start(42L);
        // Water just below the centre rules the site out.
        Games.play(water, "/setblock -127 62 -67 minecraft:water");
        assertFalse(explore(water).contains(FOUND));
    }

    private static Function<String, String> withPillar(int height) {
        Function<String, String> game = Games.start(42L);
        for (int y = 64; y < 64 + height; y++) {
            Games.play(game, "/setblock -124 " + y + " -67 minecraft:stone");
        }
        return game;
    }

    @Test
    void schematicIsDecodedAndTheNearestBarrelsFilledWestToEast() throws Exception {
        // The same schematic is read both wrapped in a Schematic compound and at the top level.
        for (boolean nested : new boolean[] {true, false}) {
            writeSchematic(nested);
            Function<String, String> game = Games.start(42L);
            assertTrue(explore(game).contains(FOUND));

            // The barrels sit at indexes 0, 2, 5 and 7 of the nine-wide row, and index 4 lies over
            // the centre at -127, which puts them at x -131, -129, -126 and -124.
            String out = Games.play(game, "inspect -131 63 -67", "inspect -130 63 -67", "inspect -131 64 -67",
                    "inspect -129 64 -67", "inspect -126 64 -67", "inspect -124 64 -67");
            // Palette id 130 takes two varint bytes.
            assertTrue(out.contains("-131 63 -67: minecraft:gold_block") && out.contains("-130 63 -67: minecraft:stone_bricks"), out);
            // By distance the barrels come 1, -2, 3 (and -4, left empty) east of the centre.
            assertTrue(out.contains("-131 64 -67: minecraft:barrel\n[inspect] -129 64 -67: minecraft:barrel\n[inspect] slot 1: 1x Iron Ingot"), out);
            assertTrue(out.contains("-126 64 -67: minecraft:barrel\n[inspect] slot 0: 1x Cobweb"), out);
            assertTrue(out.contains("-124 64 -67: minecraft:barrel\n[inspect] slot 1: 1x Leather"), out);
        }
    }

    /** A 9 x 2 x 1 shrine: a floor with gold at its west end, and four barrels above it. */
    private static void writeSchematic(boolean nested) throws Exception {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        // These are the nine floor entries as varints, one per block from west to east: palette
        // 130 for gold, then eight stone bricks. The reads at y 63 show them as the bottom layer.
        data.write(new byte[] {(byte) 0x82, 0x01, 1, 1, 1, 1, 1, 1, 1, 1});
        // The upper layer holds the barrels (palette 2) between air (palette 0).
        data.write(new byte[] {2, 0, 2, 0, 0, 2, 0, 2, 0});
        CompoundBinaryTag palette = CompoundBinaryTag.builder().putInt("minecraft:air", 0).putInt("minecraft:stone_bricks", 1)
                .putInt("minecraft:barrel", 2).putInt("minecraft:gold_block", 130).build();
        CompoundBinaryTag schematic = CompoundBinaryTag.builder()
                .putShort("Width", (short) 9).putShort("Height", (short) 2).putShort("Length", (short) 1)
                .put("Blocks", CompoundBinaryTag.builder().put("Palette", palette).putByteArray("Data", data.toByteArray()).build())
                .build();
        Files.createDirectories(SCHEMATIC.getParent());
        // The file is written as gzip-compressed NBT in either layout.
        BinaryTagIO.writer().write(nested ? CompoundBinaryTag.builder().put("Schematic", schematic).build() : schematic,
                SCHEMATIC, BinaryTagIO.Compression.GZIP);
    }
}
