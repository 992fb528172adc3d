// Stand-in game (stubs/, not the real game): a client and its integrated server in one process, with the mod loaded
// as Forge loads it. Each line of input is a player action, turned into what that action makes the game do; each
// thing the player would see is printed as one line. No job of the mod is done here.
package standin;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;

import javax.imageio.ImageIO;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.Container;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.RegisterEvent;

public final class Game implements Function<String, String> {
    private static final int SPAWN_CHUNK_RADIUS = 1;
    /** The vanilla commands of the stand-in; each needs permission level 2, as in the game. */
    private static final Set<String> VANILLA_COMMANDS = Set.of("summon", "gamemode", "gamerule", "time", "give", "setblock", "tp");
    private final IEventBus modBus = new EventBus(true);
    private final IEventBus forgeBus = MinecraftForge.EVENT_BUS;
    private final ModLoader mod;
    private final List<KeyMapping> keyMappings = new ArrayList<>();
    private final MinecraftServer server;
    private final Minecraft minecraft;
    private ServerPlayer player;

    /**
     * Loads the mod from its jar or classes folder, starts the client and the server with a world of that seed, and
     * logs the player in.
     */
    public Game(Path modPath, long seed) throws ReflectiveOperationException {
        Blocks.f_50016_.m_49966_();
        Items.f_41852_.m_5456_();
        mod = new ModLoader(modPath, modBus);
        GuiGraphics.resources = path -> {
            byte[] data = mod.read(path);
            return data == null ? null : new ByteArrayInputStream(data);
        };
        byte[] lang = mod.read("assets/" + mod.modId + "/lang/en_us.json");
        if (lang != null) {
            Language.load(new String(lang, StandardCharsets.UTF_8));
        }
        modBus.post(new RegisterEvent(Registries.f_256747_, BuiltInRegistries.f_256975_));
        modBus.post(new RegisterEvent(Registries.f_256913_, BuiltInRegistries.f_257033_));
        modBus.post(new RegisterEvent(Registries.f_279569_, BuiltInRegistries.f_279662_));

        minecraft = new Minecraft();
        keyMappings.add(minecraft.f_91066_.f_92089_);
        modBus.post(new RegisterKeyMappingsEvent(keyMappings));
        modBus.post(new FMLClientSetupEvent());

        server = new MinecraftServer(seed);
        Commands.vanilla = this::vanillaCommand;
        forgeBus.post(new RegisterCommandsEvent(server.m_129892_().m_82094_()));
        ServerLevel overworld = server.m_129783_();
        // Only chunks within one chunk of the origin, at most nine, are made before start, where
        // the game prepares a far larger spawn area.
        generateAround(overworld, 0, 0, SPAWN_CHUNK_RADIUS);
        forgeBus.post(new ServerStartingEvent(server));
        minecraft.f_91074_ = new LocalPlayer(new ClientLevel(Level.f_46428_, server.clock));
        SimpleChannel.clientPlayer = () -> player;
        player = new ServerPlayer(server, overworld);
        player.m_6027_(0.5, 64, 0.5);
        logIn();
    }

    /** A game in a class loader of its own, so that its static state is its own; the mod is found at modPath. */
    @SuppressWarnings("unchecked")
    public static Function<String, String> isolated(Path modPath, long seed) throws Exception {
        URL[] urls = {Game.class.getProtectionDomain().getCodeSource().getLocation(), modPath.toUri().toURL()};
        ClassLoader loader = new ModLoader.Isolated(urls, Game.class.getClassLoader());
        return (Function<String, String>) loader.loadClass(Game.class.getName())
                .getConstructor(Path.class, long.class).newInstance(modPath, seed);
    }

    /** Usage: Game <mod jar or classes folder> [seed]; reads actions from standard input until its end or quit. */
    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: Game <mod jar or classes folder> [seed]");
            System.exit(2);
        }
        Game game = new Game(Paths.get(args[0]), args.length > 1 ? Long.parseLong(args[1]) : 0L);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            game.play(line.trim());
        }
        game.forgeBus.post(new ServerStoppedEvent(game.server));
    }

    /** Plays one action and answers the lines it printed. */
    @Override
    public String apply(String action) {
        List<String> lines = new ArrayList<>();
        Log.sink = lines::add;
        play(action);
        return String.join("\n", lines);
    }

    public void play(String action) {
        if (action.isEmpty() || action.startsWith("#")) {
            return;
        }
        try {
            act(action);
        } catch (RuntimeException e) {
            StackTraceElement at = e.getStackTrace().length > 0 ? e.getStackTrace()[0] : null;
            Log.out("crash", e + (at == null ? "" : " at " + at));
        }
    }

    private void act(String action) {
        String[] w = action.split("\\s+");
        switch (w[0]) {
            case "tick" -> {
                for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
                    tick();
                }
            }
            case "console" -> server.m_129892_().m_230957_(new CommandSourceStack(null, server, 4), action.substring(8).trim());
            case "key" -> press(w[1]);
            case "jump" -> {
                minecraft.f_91066_.f_92089_.m_7249_(true);
                clientTick();
                minecraft.f_91066_.f_92089_.m_7249_(false);
            }
            case "sneak" -> player.m_20260_(w[1].equals("on"));
            case "op" -> player.permissionLevel = Integer.parseInt(w[1]);
            case "use" -> {
                Item item = player.m_21120_(InteractionHand.MAIN_HAND).m_41720_();
                item.m_7203_(player.m_284548_(), player, InteractionHand.MAIN_HAND);
            }
            case "useblock" -> {
                BlockPos pos = player.m_20097_();
                // Both hands get the event whatever the first one does; the game tries the off
                // hand only when the main hand does nothing, and here neither hand goes on to use
                // the block.
                forgeBus.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos));
                forgeBus.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.OFF_HAND, pos));
            }
            case "break" -> breakBlock(pos(w, 1));
            case "sleep" -> {
                // Unlike the game, no bed, night or thunder is needed; the time jumps to the next
                // multiple of 24000, so 30000 becomes 48000.
                server.clock.dayTime += 24000L - server.clock.dayTime % 24000L;
                Log.out("time", "slept until morning, day time " + server.clock.dayTime);
                forgeBus.post(new PlayerWakeUpEvent(player));
            }
            case "fall" -> fall(Float.parseFloat(w[1]));
            case "die" -> die();
            case "dimension" -> changeDimension(w[1]);
            case "relog" -> {
                forgeBus.post(new PlayerEvent.PlayerLoggedOutEvent(player));
                player.m_284548_().removeEntity(player);
                server.m_6846_().m_11314_().remove(player);
                Log.out("server", "Player left the game");
                // The same ServerPlayer object logs back in, where the game would build a new one
                // for the new connection, so state held on it carries over.
                logIn();
            }
            case "explore" -> explore(Integer.parseInt(w[1]));
            case "loot" -> loot(new ResourceLocation(w[1]), w.length > 2 ? Integer.parseInt(w[2]) : 1);
            case "inspect" -> inspect(pos(w, 1));
            case "inv" -> inventory();
            case "tooltip" -> tooltip(player.m_150109_().f_35974_.get(Integer.parseInt(w[1])));
            case "tab" -> tabs();
            case "status" -> status();
            case "screen" -> screen(null);
            case "screenshot" -> screen(new File(w[1]));
            case "click" -> {
                if (minecraft.f_91080_ != null) {
                    minecraft.f_91080_.m_6375_(Double.parseDouble(w[1]), Double.parseDouble(w[2]), 0);
                }
            }
            case "esc" -> {
                if (minecraft.f_91080_ != null) {
                    minecraft.f_91080_.m_7379_();
                }
            }
            case "verbose" -> Log.verbose = w[1].equals("on");
            default -> {
                if (action.startsWith("/")) {
                    server.m_129892_().m_230957_(player.m_20203_(), action);
                } else {
                    chat(action);
                }
            }
        }
    }

    private void logIn() {
        player.m_284548_().addEntity(player);
        server.m_6846_().m_11314_().add(player);
        Log.out("server", "Player joined the game");
        forgeBus.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private void tick() {
        forgeBus.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
        // Both clocks move on each tick even when the daylight cycle game rule is off, unlike the
        // game; the game would also tick blocks, entities and weather, but here only effects tick.
        server.clock.gameTime++;
        server.clock.dayTime++;
        for (ServerLevel level : server.m_129785_()) {
            for (Entity entity : level.entities()) {
                if (entity instanceof LivingEntity living) {
                    living.tickEffects();
                }
            }
        }
        forgeBus.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
        clientTick();
    }

    private void clientTick() {
        forgeBus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        forgeBus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** A key press and release: each mapping on that key gets one click, then the client ticks once. */
    private void press(String key) {
        int code = key.length() == 1 ? Character.toUpperCase(key.charAt(0)) : -1;
        for (KeyMapping mapping : keyMappings) {
            if (mapping.key() == code) {
                mapping.click();
            }
        }
        clientTick();
    }

    private void chat(String text) {
        // A message changed by a listener is not shown; the text as typed is printed unless the
        // event is cancelled.
        if (!forgeBus.post(new ServerChatEvent(player, Component.m_237113_(text)))) {
            Log.out("chat", "<Player> " + text);
        }
    }

    private void breakBlock(BlockPos pos) {
        Level level = player.m_9236_();
        BlockState state = level.m_8055_(pos);
        if (!forgeBus.post(new BlockEvent.BreakEvent(level, pos, state, player))) {
            // The block just becomes air, with no drops, experience or tool check, unlike the
            // game.
            level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
            Log.out("break", state + " at " + pos + " broken");
        }
    }

    private void fall(float blocks) {
        player.f_19789_ = blocks;
        float before = player.m_21223_();
        if (forgeBus.post(new LivingFallEvent(player))) {
            Log.out("health", before + " (no fall damage)");
        } else {
            // Only the cancel counts: a distance or multiplier that a listener sets is ignored,
            // and nothing such as Jump Boost or armor lowers the damage, so a 10-block fall takes
            // ceil(10 - 3) = 7.
            player.m_21153_(before - Math.max(0, (float) Math.ceil(blocks - 3.0F)));
            Log.out("health", before + " -> " + player.m_21223_());
        }
        player.f_19789_ = 0;
    }

    private void die() {
        if (forgeBus.post(new LivingDeathEvent(player))) {
            return;
        }
        ServerPlayer old = player;
        Log.out("chat", "Player died");
        old.m_146870_();
        server.m_6846_().m_11314_().remove(old);
        // Respawn comes at once at a fixed point, not after the death screen and not at a bed or
        // the world spawn.
        player = new ServerPlayer(server, server.m_129783_());
        player.m_20084_(old.m_20148_());
        player.m_6027_(0.5, 64, 0.5);
        forgeBus.post(new PlayerEvent.Clone(player, old, true));
        player.m_284548_().addEntity(player);
        server.m_6846_().m_11314_().add(player);
        forgeBus.post(new PlayerEvent.PlayerRespawnEvent(player));
    }

    private void changeDimension(String name) {
        ResourceKey<Level> from = player.m_9236_().m_46472_();
        // Any name without nether means the overworld, so the End cannot be reached; coordinates
        // are kept, where the game scales them by 8 between the Overworld and the Nether.
        ResourceKey<Level> to = name.contains("nether") ? Level.f_46429_ : Level.f_46428_;
        if (from == to) {
            return;
        }
        player.m_8127_();
        player.m_9236_().removeEntity(player);
        server.m_129880_(to).addEntity(player);
        Log.out("server", "Player is now in " + to.m_135782_());
        forgeBus.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
    }

    private void explore(int radius) {
        int count = generateAround(server.m_129783_(), player.m_20183_().m_123341_() >> 4, player.m_20183_().m_123343_() >> 4, radius);
        Log.out("explore", count + " new chunks generated within " + radius + " chunks");
    }

    /** Generates the chunks not yet generated within radius of a chunk, each a new ChunkEvent.Load; answers how many. */
    private int generateAround(ServerLevel level, int centerX, int centerZ, int radius) {
        int count = 0;
        for (int cx = centerX - radius; cx <= centerX + radius; cx++) {
            for (int cz = centerZ - radius; cz <= centerZ + radius; cz++) {
                LevelChunk chunk = level.generateChunk(cx, cz);
                if (chunk != null) {
                    forgeBus.post(new ChunkEvent.Load(chunk, level, true));
                    count++;
                }
            }
        }
        return count;
    }

    private void loot(ResourceLocation id, int chests) {
        LootTable table = new LootTable();
        LootTableLoadEvent event = new LootTableLoadEvent(id, table);
        forgeBus.post(event);
        Map<String, Integer> counts = new TreeMap<>();
        int empty = 0;
        for (int i = 0; i < chests; i++) {
            List<ItemStack> items = event.isCanceled() ? List.of() : event.getTable().getRandomItems(server.m_129783_().f_46441_);
            empty += items.isEmpty() ? 1 : 0;
            items.forEach(stack -> counts.merge(stack.m_41786_().getString(), stack.m_41613_(), Integer::sum));
        }
        Log.out("loot", id + " x" + chests + ": " + counts + ", chests with nothing: " + empty);
    }

    private void inspect(BlockPos pos) {
        Level level = player.m_9236_();
        Log.out("inspect", pos + ": " + level.m_8055_(pos));
        BlockEntity entity = level.m_7702_(pos);
        if (entity instanceof Container container) {
            for (int slot = 0; slot < container.m_6643_(); slot++) {
                if (!container.m_8020_(slot).m_41619_()) {
                    Log.out("inspect", "slot " + slot + ": " + container.m_8020_(slot));
                }
            }
        }
    }

    private void inventory() {
        String[] names = {"slot", "armor", "offhand"};
        List<? extends List<ItemStack>> parts = player.m_150109_().compartments();
        for (int part = 0; part < parts.size(); part++) {
            for (int slot = 0; slot < parts.get(part).size(); slot++) {
                if (!parts.get(part).get(slot).m_41619_()) {
                    Log.out("inv", names[part] + " " + slot + ": " + parts.get(part).get(slot));
                }
            }
        }
    }

    private void tooltip(ItemStack stack) {
        if (stack.m_41619_()) {
            Log.out("tooltip", "empty");
            return;
        }
        Log.out("tooltip", stack.m_41786_().toString());
        List<Component> lines = new ArrayList<>();
        stack.m_41720_().m_7373_(stack, player.m_9236_(), lines, TooltipFlag.f_256752_);
        lines.forEach(line -> Log.out("tooltip", line.toString()));
    }

    private void tabs() {
        Registry<CreativeModeTab> tabs = BuiltInRegistries.f_279662_;
        for (CreativeModeTab tab : tabs) {
            List<String> names = tab.m_260957_().stream().map(s -> s.m_41786_().getString()).toList();
            Log.out("tab", tabs.m_7981_(tab) + " \"" + tab.m_40786_().getString() + "\": " + String.join(", ", names));
        }
    }

    private void status() {
        Level level = player.m_9236_();
        Log.out("status", String.format(Locale.ROOT, "%s at %.2f %.2f %.2f in %s, %s, health %.1f", "Player", player.m_20185_(),
                player.m_20186_(), player.m_20189_(), level.m_46472_().m_135782_(), player.gameMode().m_46405_(), player.m_21223_()));
        Log.out("status", "riding: " + (player.m_20202_() == null ? "nothing" : player.m_20202_().describe()));
        Log.out("status", "effects: " + player.m_21220_().stream().map(MobEffectInstance::toString).toList());
        Log.out("status", "persistent data: " + player.getPersistentData());
        Log.out("status", "game time " + server.clock.gameTime + ", day time " + server.clock.dayTime + ", weather "
                + (server.clock.thundering ? "thunder" : server.clock.raining ? "rain" : "clear"));
        Map<String, Integer> entities = new TreeMap<>();
        level.entities().forEach(e -> entities.merge(e.m_6095_().toString(), 1, Integer::sum));
        Log.out("status", "entities: " + entities);
    }

    /** Draws one frame of the open screen, or of the HUD, then prints it or writes it to a PNG. */
    private void screen(File png) {
        Screen open = minecraft.f_91080_;
        GuiGraphics graphics = new GuiGraphics(minecraft, new BufferedImage(480, 270, BufferedImage.TYPE_INT_RGB));
        if (open != null) {
            open.m_88315_(graphics, -1, -1, 0.0F);
        } else {
            forgeBus.post(new RenderGuiEvent.Post(graphics));
        }
        if (png != null) {
            try {
                ImageIO.write(graphics.image(), "png", png);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            Log.out("screenshot", "wrote " + png);
            return;
        }
        if (open == null) {
            Log.out("screen", "HUD");
        } else {
            Log.out("screen", open.getClass().getSimpleName() + " \"" + open.m_96636_().getString() + "\"");
            for (GuiEventListener child : open.m_6702_()) {
                if (child instanceof AbstractWidget b) {
                    Log.out("screen", String.format("button \"%s\" at %d,%d size %dx%d %s", b.m_6035_().getString(),
                            b.m_252754_(), b.m_252907_(), b.m_5711_(), b.m_93694_(), b.f_93623_ ? "active" : "inactive"));
                }
            }
        }
        graphics.strings().forEach(s -> Log.out("screen", "text " + s));
    }

    private static BlockPos pos(String[] w, int at) {
        return new BlockPos(Integer.parseInt(w[at]), Integer.parseInt(w[at + 1]), Integer.parseInt(w[at + 2]));
    }

    /** The vanilla commands the jobs need; null for any other command. */
    private Integer vanillaCommand(CommandSourceStack source, String command) {
        String[] w = command.trim().split("\\s+");
        ServerPlayer target = source.m_230896_() != null ? source.m_230896_() : player;
        if (VANILLA_COMMANDS.contains(w[0]) && !source.m_6761_(2)) {
            return unknown(source);
        }
        try {
            switch (w[0]) {
                case "summon" -> {
                    // No entity is made; the command only prints itself and reports success.
                    Log.out("server", "ran: " + command);
                    return 1;
                }
                case "gamemode" -> {
                    GameType mode = GameType.valueOf(w[1].toUpperCase(Locale.ROOT));
                    if (forgeBus.post(new PlayerEvent.PlayerChangeGameModeEvent(target, mode))) {
                        return 0;
                    }
                    target.m_143403_(mode);
                    return feedback(source, "Set own game mode to " + mode.m_46405_() + " mode");
                }
                case "gamerule" -> {
                    GameRules.Value<?> rule = server.m_129900_().byName(w[1]);
                    if (rule == null || (w.length > 2 && !rule.parse(w[2]))) {
                        return unknown(source);
                    }
                    return feedback(source, "Gamerule " + w[1] + (w.length > 2 ? " is now set to: " : " is currently set to: ") + rule.m_5831_());
                }
                case "time" -> {
                    // The second word is not read, so time add 100 sets the time to 100, as time
                    // set 100 would.
                    long time = switch (w[2]) {
                        case "day" -> 1000L;
                        case "night" -> 13000L;
                        default -> Long.parseLong(w[2]);
                    };
                    server.clock.dayTime = time;
                    return feedback(source, "Set the time to " + time);
                }
                case "give" -> {
                    Item item = BuiltInRegistries.f_257033_.m_6612_(ResourceLocation.m_135820_(w[1])).orElse(null);
                    if (item == null || item == Items.f_41852_) {
                        return unknown(source);
                    }
                    int count = w.length > 2 ? Integer.parseInt(w[2]) : 1;
                    target.m_150109_().m_36054_(new ItemStack(item, count));
                    return feedback(source, "Gave " + count + " [" + item.m_7626_(new ItemStack(item)).getString() + "] to Player");
                }
                case "setblock" -> {
                    Block block = BuiltInRegistries.f_256975_.m_6612_(ResourceLocation.m_135820_(w[4])).orElse(null);
                    if (block == null) {
                        return unknown(source);
                    }
                    BlockPos pos = pos(w, 1);
                    target.m_9236_().m_7731_(pos, block.m_49966_(), 3);
                    return feedback(source, "Changed the block at " + pos);
                }
                case "tp" -> {
                    target.m_8127_();
                    target.m_6027_(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
                    return feedback(source, "Teleported Player to " + w[1] + " " + w[2] + " " + w[3]);
                }
                default -> {
                    return null;
                }
            }
        } catch (RuntimeException e) {
            return unknown(source);
        }
    }

    private static int feedback(CommandSourceStack source, String text) {
        if (!source.isSilent()) {
            Log.out(source.m_230896_() == null ? "console" : "chat", text);
        }
        return 1;
    }

    private static int unknown(CommandSourceStack source) {
        source.m_81352_(Component.m_237113_("Unknown or incomplete command"));
        return 0;
    }
}
