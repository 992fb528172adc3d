/*
 * Generates shrine structures in newly created overworld chunks and records where they stand. A
 * chunk load rolls a seed-based 1-in-70 chance and queues three candidate columns. The server tick
 * drains that queue and rejects candidates that sit too low or too high, lie near another shrine,
 * rest on an unsuitable base or stand on uneven ground. For the rest it clears vegetation, builds
 * from a schematic or from a hand-placed fallback, and fills up to three barrels. Placed centers
 * go into one static set that findNearestShrine reads and ShrineData persists; the starting
 * handler loads that set and the stopped handler clears it.
 */
package com.zenvevo.ohgods;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import net.minecraft.commands.arguments.blocks.BlockStateParser;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BarrelBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class ShrineWorldGen {
    /**
     * Used as the bound of nextInt-style rolls, so a new chunk is selected only when the roll is
     * 0, about 1 chunk in 70.
     */
    private static final int SPAWN_CHANCE_PER_CHUNK = 70;
    /**
     * Horizontal spacing between shrine centers, compared squared (650 * 650 = 422500) so no
     * square root is taken.
     */
    private static final int MIN_SHRINE_DISTANCE_BLOCKS = 650;
    /**
     * Caps successful builds per tick; the tick loop separately caps polls at 8, so at most 8
     * candidates are examined and at most 2 built per tick.
     */
    private static final int MAX_PLACEMENTS_PER_TICK = 2;
    private static final int CANDIDATES_PER_SELECTED_CHUNK = 3;
    private static final String BUNDLED_SHRINE_RESOURCE = "/data/ohgods_wishes/structures/GodsShrine2.schem";

    private ShrineWorldGen() {
    }

    /**
     * Relative path, so it resolves against the server's working directory; loadSchematicRootTag
     * reads it only when the bundled resource is absent or fails to read.
     */
    private static final Path EXTERNAL_SHRINE_SCHEM_PATH = Paths.get("config", "ohgods_wishes", "GodsShrine2.schem");

    /**
     * Holds packed center positions. Placement, spacing and lookup all use this one set. It holds
     * the running world's shrines: ShrineData reads them from the overworld's saved data when the
     * server starts and saves them with it, and the set and the queue are emptied when it stops.
     */
    private static final Set<Long> SHRINES = new HashSet<>();
    /**
     * Filled by onChunkLoad and drained by onServerTick; entries carry only x and z, and their y
     * of 0 is replaced by a ground search when they are polled.
     */
    private static final Queue<BlockPos> PENDING_OVERWORLD = new ArrayDeque<>();

    /**
     * Keyed by the schematic palette string, including failed parses mapped to their fallback
     * state; onServerStopped does not clear it, so entries persist for the life of the process.
     */
    private static final Map<String, BlockState> BLOCKSTATE_CACHE = new HashMap<>();

    /**
     * Result of the one-time schematic load; stays null when loading failed, and
     * SCHEMATIC_LOAD_ATTEMPTED then stops any retry.
     */
    private static SchematicData CACHED_SCHEMATIC = null;
    private static boolean SCHEMATIC_LOAD_ATTEMPTED = false;

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        // Forces ShrineData to load here, so SHRINES holds the saved centers before any tick runs
        // spacing checks or findNearestShrine reads it.
        ShrineData.get(event.getServer().m_129783_());
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // ShrineData.load adds to this set without clearing it, so emptying it here keeps one
        // world's shrines from leaking into the next world opened in the same process.
        SHRINES.clear();
        PENDING_OVERWORLD.clear();
    }

    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        if (!(event.getChunk() instanceof LevelChunk chunk)) {
            return;
        }
        // Only newly generated chunks roll; a chunk that was generated earlier never gets another
        // chance when it reloads.
        if (!event.isNewChunk()) {
            return;
        }

        if (level.m_46472_() != Level.f_46428_) {
            return;
        }

        int chunkX = chunk.m_7697_().f_45578_;
        int chunkZ = chunk.m_7697_().f_45579_;

        // Deterministic per-chunk roll derived from the world seed
        long seed = level.m_7328_() ^ (chunkX * 341873128712L + chunkZ * 132897987541L);
        RandomSource random = RandomSource.m_216335_(seed);
        if (random.m_188503_(SPAWN_CHANCE_PER_CHUNK) != 0) {
            return;
        }

        // m_45604_ and m_45605_ give the chunk's minimum block x and z, so adding nextInt(16)
        // keeps each candidate inside this chunk.
        int minX = chunk.m_7697_().m_45604_();
        int minZ = chunk.m_7697_().m_45605_();

        // Three candidates improve the odds that one passes the terrain checks; once one is built,
        // the spacing check rejects the others from the same chunk.
        for (int i = 0; i < CANDIDATES_PER_SELECTED_CHUNK; i++) {
            int x = minX + random.m_188503_(16);
            int z = minZ + random.m_188503_(16);
            PENDING_OVERWORLD.add(new BlockPos(x, 0, z));
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        ServerLevel level = event.getServer().m_129783_();
        if (level == null) {
            return;
        }

        int placed = 0;
        // Snapshotting the size bounds work per tick even when the queue is long: with 20 queued
        // entries, 8 are polled and 12 wait for later ticks.
        int attempts = Math.min(PENDING_OVERWORLD.size(), 8);
        while (placed < MAX_PLACEMENTS_PER_TICK && attempts-- > 0 && !PENDING_OVERWORLD.isEmpty()) {
            BlockPos queued = PENDING_OVERWORLD.poll();
            if (queued == null) {
                break;
            }

            int x = queued.m_123341_();
            int z = queued.m_123343_();

            // A rejected candidate has already been polled and is not re-queued, so a column that
            // fails here or at any later check is dropped for good.
            if (!level.m_46805_(new BlockPos(x, level.m_5736_(), z))) {
                continue;
            }

            // Returns the y just above the first solid non-vegetation block, so y - 1 below is
            // that block and the shrine's zero layer replaces the surface block.
            int y = getNaturalGroundY(level, x, z);

            // Requires room below for the fallback floor and room above for the roof, which
            // reaches 8 blocks above the center.
            if (y < level.m_141937_() + 8 || y > level.m_151558_() - 12) {
                continue;
            }

            BlockPos center = new BlockPos(x, y - 1, z);

            // Duplicate check on the exact packed position; the spacing check below also covers
            // it, since a distance of 0 is under the minimum.
            if (SHRINES.contains(center.m_121878_())) {
                continue;
            }

            if (!isFarEnoughFromOtherShrines(center)) {
                continue;
            }

            // Rejects a center whose supporting block is air or either of two specific blocks,
            // since the structure would rest on it.
            BlockState below = level.m_8055_(center.m_7495_());
            if (below.m_60795_() || below.m_60713_(Blocks.f_49990_) || below.m_60713_(Blocks.f_49991_)) {
                continue;
            }

            // Checks a 17 x 17 area, wider than the 13 x 13 fallback floor, before anything is
            // changed, so a rejection leaves the terrain untouched.
            if (!isFlatEnough(level, center, 8, 6)) {
                continue;
            }

            // Clearing runs before building so that vegetation removal cannot strip blocks of the
            // structure itself.
            clearVegetationAround(level, center, 12, 20);

            if (!generateShrineFromSchematic(level, center)) {
                generateFallbackShrine(level, center);
            }
            // Placed after either build path, so the block two above the center is set the same
            // way whichever builder ran.
            level.m_7731_(center.m_7918_(0, 2, 0), ModContent.GODS_CARPET.get().m_49966_(), 3);

            populateShrineBarrels(level, center);
            // Recorded only after a successful build, which makes later candidates in this tick
            // and in the same chunk respect the spacing.
            SHRINES.add(center.m_121878_());
            // m_77762_ flags the saved data so the grown SHRINES set is written by m_7176_ when
            // the level saves.
            ShrineData.get(level).m_77762_();
            placed++;
        }
    }

    private static boolean generateShrineFromSchematic(ServerLevel level, BlockPos center) {
        SchematicData schematic = loadSchematicData();
        // False sends the caller to the fallback builder, both when loading failed and when the
        // schematic decoded to no blocks.
        if (schematic == null || schematic.blocks.isEmpty()) {
            return false;
        }

        // Every decoded block is written, air included, so the schematic overwrites whatever
        // terrain its bounding box covers.
        for (SchematicBlock block : schematic.blocks) {
            // x and z are shifted so the schematic's middle column lands on the center, while y is
            // kept as is so schematic layer 0 sits at the center's height; with width 15, centerX
            // is 7 and block x 0 goes to offset -7.
            BlockPos target = center.m_7918_(
                    block.x - schematic.centerX,
                    block.y,
                    block.z - schematic.centerZ
            );
            BlockState state = resolveState(level, block.stateId);
            level.m_7731_(target, state, 3);
        }

        return true;
    }

    /**
     * Builds a 13 x 13 stepped-roof structure around the center; the layers are written in order,
     * and later writes overwrite earlier ones where they overlap.
     */
    private static void generateFallbackShrine(ServerLevel level, BlockPos center) {
        for (int dx = -6; dx <= 6; dx++) {
            for (int dz = -6; dz <= 6; dz++) {
                level.m_7731_(center.m_7918_(dx, -1, dz), Blocks.f_50222_.m_49966_(), 3);
            }
        }

        for (int dx = -6; dx <= 6; dx++) {
            level.m_7731_(center.m_7918_(dx, 0, -6), Blocks.f_50194_.m_49966_(), 3);
            level.m_7731_(center.m_7918_(dx, 0, 6), Blocks.f_50194_.m_49966_(), 3);
        }
        // Runs -5..5 because the x loop above already wrote the four corners at dz = -6 and 6.
        for (int dz = -5; dz <= 5; dz++) {
            level.m_7731_(center.m_7918_(-6, 0, dz), Blocks.f_50194_.m_49966_(), 3);
            level.m_7731_(center.m_7918_(6, 0, dz), Blocks.f_50194_.m_49966_(), 3);
        }

        // The 9 x 9 inner floor at layer 0 leaves the ring at distance 5 as it was, between the
        // floor and the wall.
        for (int dx = -4; dx <= 4; dx++) {
            for (int dz = -4; dz <= 4; dz++) {
                level.m_7731_(center.m_7918_(dx, 0, dz), Blocks.f_50387_.m_49966_(), 3);
            }
        }

        placePillar(level, center.m_7918_(-4, 0, -4));
        placePillar(level, center.m_7918_(4, 0, -4));
        placePillar(level, center.m_7918_(-4, 0, 4));
        placePillar(level, center.m_7918_(4, 0, 4));
        placePillar(level, center.m_7918_(-1, 0, -4));
        placePillar(level, center.m_7918_(1, 0, -4));
        placePillar(level, center.m_7918_(-1, 0, 4));
        placePillar(level, center.m_7918_(1, 0, 4));

        // Roof layers shrink upward: radius 5 at +5 (11 x 11), 4 at +6, 3 at +7 and 1 at +8,
        // forming a stepped pyramid.
        fillRoof(level, center, 5, 5, Blocks.f_50745_.m_49966_());
        fillRoof(level, center, 6, 4, Blocks.f_50373_.m_49966_());
        fillRoof(level, center, 7, 3, Blocks.f_50403_.m_49966_());
        fillRoof(level, center, 8, 1, Blocks.f_50403_.m_49966_());
        // The clears must follow all fillRoof calls; otherwise the fills would close the 3 x 3
        // opening through the middle of the roof.
        clearRoofCenter(level, center, 5, 0, 0);
        clearRoofCenter(level, center, 6, 0, 0);
        clearRoofCenter(level, center, 7, 0, 0);
        clearRoofCenter(level, center, 8, 0, 0);

        // This 5 x 5 ring at +6 lies outside the cleared 3 x 3 opening, so it replaces roof blocks
        // without narrowing the opening.
        for (int x = -2; x <= 2; x++) {
            level.m_7731_(center.m_7918_(x, 6, -2), Blocks.f_50217_.m_49966_(), 3);
            level.m_7731_(center.m_7918_(x, 6, 2), Blocks.f_50217_.m_49966_(), 3);
        }
        for (int z = -1; z <= 1; z++) {
            level.m_7731_(center.m_7918_(-2, 6, z), Blocks.f_50217_.m_49966_(), 3);
            level.m_7731_(center.m_7918_(2, 6, z), Blocks.f_50217_.m_49966_(), 3);
        }

        // Overwrites the inner floor block at the center itself.
        level.m_7731_(center.m_7918_(0, 0, 0), ModContent.GODS_CARPET.get().m_49966_(), 3);
        level.m_7731_(center.m_7918_(-2, 1, -2), Blocks.f_50682_.m_49966_(), 3);
        level.m_7731_(center.m_7918_(2, 1, -2), Blocks.f_50682_.m_49966_(), 3);
        level.m_7731_(center.m_7918_(-2, 1, 2), Blocks.f_50682_.m_49966_(), 3);
        level.m_7731_(center.m_7918_(2, 1, 2), Blocks.f_50682_.m_49966_(), 3);

        // A 3-wide path running from z 7 to 12, one layer below the center, in front of the south
        // wall.
        for (int dz = 7; dz <= 12; dz++) {
            for (int dx = -1; dx <= 1; dx++) {
                level.m_7731_(center.m_7918_(dx, -1, dz), Blocks.f_50387_.m_49966_(), 3);
            }
        }

        // A gate at z 10: posts at x = -2 and 2 for heights 0 to 2, a 7-wide lintel at +3 and a
        // capping row at +4.
        level.m_7731_(center.m_7918_(-2, 0, 10), Blocks.f_50504_.m_49966_(), 3);
        level.m_7731_(center.m_7918_(2, 0, 10), Blocks.f_50504_.m_49966_(), 3);
        level.m_7731_(center.m_7918_(-2, 1, 10), Blocks.f_50504_.m_49966_(), 3);
        level.m_7731_(center.m_7918_(2, 1, 10), Blocks.f_50504_.m_49966_(), 3);
        level.m_7731_(center.m_7918_(-2, 2, 10), Blocks.f_50504_.m_49966_(), 3);
        level.m_7731_(center.m_7918_(2, 2, 10), Blocks.f_50504_.m_49966_(), 3);
        for (int dx = -3; dx <= 3; dx++) {
            level.m_7731_(center.m_7918_(dx, 3, 10), Blocks.f_50504_.m_49966_(), 3);
            level.m_7731_(center.m_7918_(dx, 4, 10), Blocks.f_50403_.m_49966_(), 3);
        }

        level.m_7731_(center.m_7918_(-2, 0, 8), Blocks.f_50139_.m_49966_(), 3);
        level.m_7731_(center.m_7918_(2, 0, 8), Blocks.f_50139_.m_49966_(), 3);
        level.m_7731_(center.m_7918_(-2, 0, 12), Blocks.f_50139_.m_49966_(), 3);
        level.m_7731_(center.m_7918_(2, 0, 12), Blocks.f_50139_.m_49966_(), 3);
    }

    /**
     * Stacks five blocks from pos upward, reaching height 4, just under the first roof layer at
     * +5.
     */
    private static void placePillar(ServerLevel level, BlockPos pos) {
        for (int dy = 0; dy <= 4; dy++) {
            level.m_7731_(pos.m_6630_(dy), Blocks.f_50387_.m_49966_(), 3);
        }
    }

    /**
     * Fills a square of side 2 * radius + 1 at one height above the center.
     */
    private static void fillRoof(ServerLevel level, BlockPos center, int yOffset, int radius, BlockState state) {
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                level.m_7731_(center.m_7918_(dx, yOffset, dz), state, 3);
            }
        }
    }

    /**
     * Always a 3 x 3 square around the given offset; callers pass offsets 0, 0.
     */
    private static void clearRoofCenter(ServerLevel level, BlockPos center, int yOffset, int xOffset, int zOffset) {
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                level.m_7731_(center.m_7918_(xOffset + dx, yOffset, zOffset + dz), Blocks.f_50016_.m_49966_(), 3);
            }
        }
    }

    /**
     * Takes the natural ground height of every column in the square and returns false as soon as
     * the spread exceeds maxDiff; with heights 64 and 71 the spread is 7, over 6, so the scan
     * stops there.
     */
    private static boolean isFlatEnough(ServerLevel level, BlockPos center, int radius, int maxDiff) {
        // Starting at the opposite extremes lets the first column set both bounds.
        int minY = Integer.MAX_VALUE;
        int maxY = Integer.MIN_VALUE;

        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                int y = getNaturalGroundY(level, center.m_123341_() + dx, center.m_123343_() + dz);
                minY = Math.min(minY, y);
                maxY = Math.max(maxY, y);
                if (maxY - minY > maxDiff) {
                    return false;
                }
            }
        }

        return true;
    }

    // Walks down past air and vegetation to the first solid ground block
    private static int getNaturalGroundY(ServerLevel level, int x, int z) {
        // Starts at the heightmap that ignores leaves, then steps down while the block below is
        // air or vegetation.
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        int minY = level.m_141937_();

        // The loop stops at the level's minimum height, so a column with no solid block yields
        // that minimum rather than going below it.
        while (y > minY) {
            BlockPos pos = new BlockPos(x, y - 1, z);
            BlockState state = level.m_8055_(pos);
            if (state.m_60795_()) {
                y--;
                continue;
            }
            if (state.m_204336_(BlockTags.f_13106_) || state.m_204336_(BlockTags.f_13035_) || state.m_60713_(Blocks.f_50191_)) {
                y--;
                continue;
            }
            break;
        }

        return y;
    }

    /**
     * Returns true on the first block in either vegetation tag within checkHeight + 1 blocks above
     * each column's WORLD_SURFACE height.
     */
    private static boolean hasTreeObstructions(ServerLevel level, BlockPos center, int radius, int checkHeight) {
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                int x = center.m_123341_() + dx;
                int z = center.m_123343_() + dz;
                int groundY = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z);
                for (int dy = 0; dy <= checkHeight; dy++) {
                    BlockPos pos = new BlockPos(x, groundY + dy, z);
                    BlockState state = level.m_8055_(pos);
                    if (state.m_204336_(BlockTags.f_13106_) || state.m_204336_(BlockTags.f_13035_)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static void clearVegetationAround(ServerLevel level, BlockPos center, int radius, int checkHeight) {
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                int x = center.m_123341_() + dx;
                int z = center.m_123343_() + dz;
                // Blocks from the column's natural ground upward are cleared; the WORLD_SURFACE
                // height lies above the vegetation itself. Radius 12 with height 20 reads 25 x 25 x
                // 21 = 13125 positions.
                int groundY = getNaturalGroundY(level, x, z);
                for (int dy = 0; dy <= checkHeight; dy++) {
                    BlockPos pos = new BlockPos(x, groundY + dy, z);
                    BlockState state = level.m_8055_(pos);
                    if (state.m_204336_(BlockTags.f_13106_) || state.m_204336_(BlockTags.f_13035_) || state.m_60713_(Blocks.f_50191_)) {
                        // Only matching blocks are replaced; other blocks in the column stay in
                        // place.
                        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                    }
                }
            }
        }
    }

    private static void populateShrineBarrels(ServerLevel level, BlockPos center) {
        List<BlockPos> barrels = new ArrayList<>();
        // Scans a 21 x 11 x 21 box (4851 positions) from 2 below to 8 above the center, large
        // enough to cover the fallback structure and schematic barrels near the center.
        for (int dx = -10; dx <= 10; dx++) {
            for (int dy = -2; dy <= 8; dy++) {
                for (int dz = -10; dz <= 10; dz++) {
                    BlockPos pos = center.m_7918_(dx, dy, dz);
                    if (level.m_8055_(pos).m_60713_(Blocks.f_50618_)) {
                        // Each matching position is copied with m_7949_ before it is kept in the
                        // list.
                        barrels.add(pos.m_7949_());
                    }
                }
            }
        }

        if (barrels.isEmpty()) {
            return;
        }

        // Keep the three barrels closest to the center, then order them west to east
        barrels.sort(Comparator.comparingDouble(barrelPos -> barrelPos.m_123331_(center)));
        if (barrels.size() > 3) {
            barrels = new ArrayList<>(barrels.subList(0, 3));
        }

        // Ordering by x means the westmost kept barrel always gets BARREL_1_ITEMS; with only one
        // or two barrels, the later lists go unused.
        barrels.sort(Comparator.comparingInt(Vec3i::m_123341_));

        if (barrels.size() >= 1) {
            setBarrelContents(level, barrels.get(0), BARREL_1_ITEMS);
        }
        if (barrels.size() >= 2) {
            setBarrelContents(level, barrels.get(1), BARREL_2_ITEMS);
        }
        if (barrels.size() >= 3) {
            setBarrelContents(level, barrels.get(2), BARREL_3_ITEMS);
        }
    }

    private static void setBarrelContents(ServerLevel level, BlockPos pos, List<SlotItem> items) {
        // A position whose block entity is not a barrel entity is skipped and keeps its contents.
        BlockEntity be = level.m_7702_(pos);
        if (!(be instanceof BarrelBlockEntity barrel)) {
            return;
        }
        // Empties the barrel first, so slots missing from the list end up empty.
        barrel.m_6211_();
        for (SlotItem slotItem : items) {
            barrel.m_6836_(slotItem.slot(), new ItemStack(slotItem.item(), slotItem.count()));
        }
        // m_6596_ marks the block entity changed so the new contents are saved with the chunk.
        barrel.m_6596_();
    }

    /**
     * One slot assignment: slot index into the barrel's 27 slots (0..26), the item, and the stack
     * size.
     */
    private record SlotItem(int slot, Item item, int count) {
    }

    /**
     * Thirteen single-item stacks for the westmost barrel; slot indexes are distinct within each
     * list, so no entry overwrites another.
     */
    private static final List<SlotItem> BARREL_1_ITEMS = List.of(
            new SlotItem(1, Items.f_42416_, 1),
            new SlotItem(4, Items.f_41863_, 1),
            new SlotItem(5, Items.f_42406_, 1),
            new SlotItem(8, Items.f_42416_, 1),
            new SlotItem(9, Items.f_42406_, 1),
            new SlotItem(10, Items.f_41863_, 1),
            new SlotItem(12, Items.f_42398_, 1),
            new SlotItem(15, Items.f_42406_, 1),
            new SlotItem(18, Items.f_42398_, 1),
            new SlotItem(20, Items.f_41863_, 1),
            new SlotItem(22, Items.f_42416_, 1),
            new SlotItem(25, Items.f_41863_, 1),
            new SlotItem(26, Items.f_42398_, 1)
    );

    /**
     * Seventeen single-item stacks for the middle barrel.
     */
    private static final List<SlotItem> BARREL_2_ITEMS = List.of(
            new SlotItem(0, Items.f_41863_, 1),
            new SlotItem(1, Items.f_42406_, 1),
            new SlotItem(3, Items.f_41863_, 1),
            new SlotItem(5, Items.f_42454_, 1),
            new SlotItem(8, Items.f_42406_, 1),
            new SlotItem(9, Items.f_42398_, 1),
            new SlotItem(11, Items.f_42454_, 1),
            new SlotItem(13, Items.f_42416_, 1),
            new SlotItem(15, Items.f_41863_, 1),
            new SlotItem(16, Items.f_42398_, 1),
            new SlotItem(17, Items.f_41863_, 1),
            new SlotItem(19, Items.f_42416_, 1),
            new SlotItem(20, Items.f_41863_, 1),
            new SlotItem(21, Items.f_42398_, 1),
            new SlotItem(23, Items.f_42406_, 1),
            new SlotItem(25, Items.f_42454_, 1),
            new SlotItem(26, Items.f_42416_, 1)
    );

    /**
     * Fifteen single-item stacks for the eastmost barrel.
     */
    private static final List<SlotItem> BARREL_3_ITEMS = List.of(
            new SlotItem(1, Items.f_42454_, 1),
            new SlotItem(3, Items.f_42406_, 1),
            new SlotItem(5, Items.f_42485_, 1),
            new SlotItem(6, Items.f_41863_, 1),
            new SlotItem(8, Items.f_42454_, 1),
            new SlotItem(9, Items.f_42485_, 1),
            new SlotItem(11, Items.f_42406_, 1),
            new SlotItem(12, Items.f_42454_, 1),
            new SlotItem(14, Items.f_41863_, 1),
            new SlotItem(16, Items.f_42406_, 1),
            new SlotItem(19, Items.f_42485_, 1),
            new SlotItem(20, Items.f_41863_, 1),
            new SlotItem(22, Items.f_42406_, 1),
            new SlotItem(24, Items.f_42454_, 1),
            new SlotItem(26, Items.f_42485_, 1)
    );

    /**
     * Linear scan over every recorded center using 3D squared distance; returns null when no
     * shrine is recorded, and on a tie the one met first in hash-set order wins, because the
     * comparison is strict.
     */
    public static BlockPos findNearestShrine(BlockPos origin) {
        BlockPos nearest = null;
        double bestDistSq = Double.MAX_VALUE;

        for (long packed : SHRINES) {
            BlockPos pos = BlockPos.m_122022_(packed);
            double distSq = pos.m_123331_(origin);
            if (distSq < bestDistSq) {
                bestDistSq = distSq;
                nearest = pos;
            }
        }

        return nearest;
    }

    /**
     * Compares horizontal distance only, so heights do not matter; a candidate exactly 650 blocks
     * away passes, since only distances below the minimum reject.
     */
    private static boolean isFarEnoughFromOtherShrines(BlockPos candidate) {
        final int minDistSq = MIN_SHRINE_DISTANCE_BLOCKS * MIN_SHRINE_DISTANCE_BLOCKS;

        for (long packed : SHRINES) {
            BlockPos existing = BlockPos.m_122022_(packed);
            int dx = candidate.m_123341_() - existing.m_123341_();
            int dz = candidate.m_123343_() - existing.m_123343_();
            if (dx * dx + dz * dz < minDistSq) {
                return false;
            }
        }
        return true;
    }

    private static SchematicData loadSchematicData() {
        // The flag is set before the try, so one failed load is never retried, and every later
        // build uses the fallback.
        if (SCHEMATIC_LOAD_ATTEMPTED) {
            return CACHED_SCHEMATIC;
        }
        SCHEMATIC_LOAD_ATTEMPTED = true;

        try {
            CompoundTag root = loadSchematicRootTag();
            if (root == null) {
                return null;
            }

            // Accepts both layouts: a root holding a "Schematic" compound, or the schematic fields
            // directly at the root.
            CompoundTag schematic = root.m_128441_("Schematic") ? root.m_128469_("Schematic") : root;
            short width = schematic.m_128448_("Width");
            short height = schematic.m_128448_("Height");
            short length = schematic.m_128448_("Length");

            // A missing size tag reads as 0 and is rejected here, before any arrays are sized from
            // it.
            if (width <= 0 || height <= 0 || length <= 0) {
                return null;
            }

            CompoundTag blocks = schematic.m_128469_("Blocks");
            CompoundTag palette = blocks.m_128469_("Palette");
            byte[] data = blocks.m_128463_("Data");
            Map<Integer, String> paletteById = new HashMap<>();
            // The palette maps state strings to ids; inverting it lets each decoded id look up its
            // state string.
            for (String key : palette.m_128431_()) {
                paletteById.put(palette.m_128451_(key), key);
            }

            // Block data is ordered x fastest, then z, then y
            int[] blockIds = decodeVarInts(data, width * height * length);
            List<SchematicBlock> out = new ArrayList<>();
            for (int idx = 0; idx < blockIds.length; idx++) {
                String stateId = paletteById.get(blockIds[idx]);
                if (stateId == null) {
                    continue;
                }
                // Inverts idx = x + z * width + y * width * length; with width 5 and length 4, idx
                // 27 gives x 2, z 1, y 1.
                int x = idx % width;
                int z = (idx / width) % length;
                int y = idx / (width * length);
                out.add(new SchematicBlock(x, y, z, stateId));
            }

            CACHED_SCHEMATIC = new SchematicData(width, length, out);
            return CACHED_SCHEMATIC;
        } catch (Exception ignored) {
            CACHED_SCHEMATIC = null;
            return null;
        }
    }

    // Prefers the bundled resource, then falls back to the config directory copy
    private static CompoundTag loadSchematicRootTag() {
        // try-with-resources closes the stream; a read error here still lets the config-directory
        // copy be tried.
        try (InputStream in = ShrineWorldGen.class.getResourceAsStream(BUNDLED_SHRINE_RESOURCE)) {
            if (in != null) {
                // Reads the stream as compressed NBT, the format schematic files are stored in.
                return NbtIo.m_128939_(in);
            }
        } catch (Exception ignored) {
        }

        try {
            if (!Files.exists(EXTERNAL_SHRINE_SCHEM_PATH)) {
                return null;
            }
            return NbtIo.m_128937_(EXTERNAL_SHRINE_SCHEM_PATH.toFile());
        } catch (Exception ignored) {
            return null;
        }
    }

    // Decodes LEB128-style variable-length integers
    private static int[] decodeVarInts(byte[] data, int expectedCount) {
        // Sized to the expected block count, so surplus bytes are ignored and any unfilled entries
        // stay 0.
        int[] out = new int[expectedCount];
        int outIndex = 0;
        int i = 0;
        while (i < data.length && outIndex < expectedCount) {
            int value = 0;
            int shift = 0;
            byte current;
            do {
                current = data[i++];
                // Seven payload bits per byte, low bits first, with the high bit meaning another
                // byte follows; bytes 0xAC 0x02 give 44 + (2 << 7) = 300.
                value |= (current & 0x7F) << shift;
                shift += 7;
            } while ((current & 0x80) != 0 && i < data.length);
            out[outIndex++] = value;
        }
        return out;
    }

    /**
     * Results are cached per string, so each distinct palette entry is parsed at most once,
     * including entries whose parse fails.
     */
    private static BlockState resolveState(ServerLevel level, String stateId) {
        BlockState cached = BLOCKSTATE_CACHE.get(stateId);
        if (cached != null) {
            return cached;
        }

        try {
            // Parses the full state string, properties included, against the level's block
            // registry lookup.
            BlockState parsed = BlockStateParser.m_245437_(level.m_9598_().m_255025_(Registries.f_256747_), stateId, true).f_234748_();
            BLOCKSTATE_CACHE.put(stateId, parsed);
            return parsed;
        } catch (Exception ignored) {
            // Fall back to the block's default state, ignoring properties
            String blockId = stateId;
            // Strips the property list, as in a string of the form "namespace:name[prop=value]",
            // leaving only the block id to look up.
            int bracket = blockId.indexOf('[');
            if (bracket >= 0) {
                blockId = blockId.substring(0, bracket);
            }
            Block block = BuiltInRegistries.f_256975_.m_7745_(ResourceLocation.m_135820_(blockId));
            // A null lookup falls back to the same default state clearRoofCenter and
            // clearVegetationAround write.
            BlockState fallback = block == null ? Blocks.f_50016_.m_49966_() : block.m_49966_();
            BLOCKSTATE_CACHE.put(stateId, fallback);
            return fallback;
        }
    }

    private static final class SchematicData {
        private final int centerX;
        private final int centerZ;
        private final List<SchematicBlock> blocks;

        private SchematicData(int width, int length, List<SchematicBlock> blocks) {
            // Integer halves: width 15 gives 7, the exact middle, while width 16 gives 8, one
            // column past the midpoint.
            this.centerX = width / 2;
            this.centerZ = length / 2;
            this.blocks = blocks;
        }
    }

    /**
     * The overworld's saved copy of SHRINES: loading adds the saved centers to the set, saving
     * writes the set.
     */
    private static final class ShrineData extends SavedData {
        /**
         * Loads the entry if it is saved, creates an empty one otherwise, and returns the level's
         * single instance under this key.
         */
        private static ShrineData get(ServerLevel level) {
            return level.m_8895_().m_164861_(ShrineData::load, ShrineData::new, "ohgods_wishes_shrines");
        }

        private static ShrineData load(CompoundTag tag) {
            // Adds the saved centers into the shared static set; the instance itself holds no
            // state.
            for (long packed : tag.m_128467_("Shrines")) {
                SHRINES.add(packed);
            }
            return new ShrineData();
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            // Writes the whole current set as a long array, so whatever SHRINES holds at save time
            // is what gets persisted.
            tag.m_128388_("Shrines", SHRINES.stream().mapToLong(Long::longValue).toArray());
            return tag;
        }
    }

    /**
     * One decoded block: schematic-local coordinates and the palette state string that
     * resolveState turns into a BlockState.
     */
    private record SchematicBlock(int x, int y, int z, String stateId) {
    }
}
