// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): a level: a flat world (bedrock at -64, stone, dirt,
// grass_block on top at y=63, air above) plus every block set since, its entities and the chunks generated so far.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BarrelBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import standin.Log;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
    public static final int SURFACE_Y = 63;
    public final boolean f_46443_;
    public final RandomSource f_46441_;
    protected final ResourceKey<Level> dimension;
    protected final Clock clock;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<Long, Integer> columnTops = new HashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Set<Long> generatedChunks = new HashSet<>();

    protected Level(ResourceKey<Level> dimension, boolean clientSide, Clock clock, long seed) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
        this.clock = clock;
        this.f_46441_ = RandomSource.m_216335_(seed);
    }

    /** The game time, day time and weather, shared by the levels of one game. */
    public static class Clock {
        public long gameTime;
        public long dayTime;
        public boolean raining;
        public boolean thundering;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public long m_46467_() {
        return clock.gameTime;
    }

    public long m_46468_() {
        return clock.dayTime;
    }

    public boolean m_46462_() {
        long time = clock.dayTime % 24000L;
        return time >= 13000L && time < 23000L;
    }

    @Nullable
    public abstract MinecraftServer m_7654_();

    public GameRules m_46469_() {
        return m_7654_().m_129900_();
    }

    public RegistryAccess m_9598_() {
        return RegistryAccess.BUILT_IN;
    }

    public int m_5736_() {
        return SURFACE_Y;
    }

    /**
     * Every dimension, the_nether included, spans -64 to 320 in this stub, while the game's nether
     * spans 0 to 256.
     */
    public int m_141937_() {
        return -64;
    }

    public int m_151558_() {
        return 320;
    }

    public BlockState m_8055_(BlockPos pos) {
        BlockState set = blocks.get(pos);
        if (set != null) {
            return set;
        }
        int y = pos.m_123342_();
        String id = y < -64 || y > SURFACE_Y ? "air" : y == -64 ? "bedrock" : y == SURFACE_Y ? "grass_block" : y >= SURFACE_Y - 4 ? "dirt" : "stone";
        return block(id);
    }

    public static BlockState block(String id) {
        return BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(id)).m_49966_();
    }

    /**
     * The flags are ignored, with none of the game's neighbour updates or client sync, and only a
     * barrel gets a block entity, so a chest set here has none.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_()) {
            return false;
        }
        pos = pos.m_7949_();
        blocks.put(pos, state);
        if (state.m_60713_(Blocks.f_50618_)) {
            blockEntities.put(pos, new BarrelBlockEntity(pos, state));
        } else {
            blockEntities.remove(pos);
        }
        columnTops.merge(column(pos.m_123341_(), pos.m_123343_()), pos.m_123342_(), Math::max);
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    @Nullable
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** The y above the highest block of the column that the heightmap counts. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        // Each kind counts any block but air, the no-leaves kind also skipping leaves and vine, so
        // a torch sets the height here where the game's motion-blocking kinds pass over it.
        int y = Math.max(SURFACE_Y, columnTops.getOrDefault(column(x, z), SURFACE_Y));
        for (; y >= m_141937_(); y--) {
            BlockState state = m_8055_(new BlockPos(x, y, z));
            boolean skipped = state.m_60795_() || (type == Heightmap.Types.MOTION_BLOCKING_NO_LEAVES
                    && (state.m_204336_(BlockTags.f_13035_) || state.m_60713_(Blocks.f_50191_)));
            if (!skipped) {
                return y + 1;
            }
        }
        return m_141937_();
    }

    public boolean m_46805_(BlockPos pos) {
        return generatedChunks.contains(column(pos.m_123341_() >> 4, pos.m_123343_() >> 4));
    }

    /** Generates the chunk; null when it was generated before. */
    @Nullable
    public LevelChunk generateChunk(int chunkX, int chunkZ) {
        return generatedChunks.add(column(chunkX, chunkZ)) ? new LevelChunk(this, new ChunkPos(chunkX, chunkZ)) : null;
    }

    private static long column(int x, int z) {
        return ((long) x << 32) | (z & 0xFFFFFFFFL);
    }

    /**
     * Always true here, while the game may refuse an entity and return false.
     */
    public boolean m_7967_(Entity entity) {
        addEntity(entity);
        Log.out("spawn", entity.describe());
        return true;
    }

    public void addEntity(Entity entity) {
        entity.setLevel(this);
        entities.put(entity.m_19879_(), entity);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity.m_19879_());
    }

    @Nullable
    public Entity m_6815_(int id) {
        return entities.get(id);
    }

    public List<Entity> entities() {
        return new ArrayList<>(entities.values());
    }

    /**
     * Only logs the sound; nothing is played to nearby players as in the game.
     */
    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Log.verbose("sound", sound + " at " + pos);
    }
}
