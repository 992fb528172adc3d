package com.zenvevo.ohgods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.SharedConstants;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Holds only static tables, static queues and static handlers; the two methods marked
 * SubscribeEvent are its only entry points.
 */
public final class WishChatHandler {

    /**
     * Upper bound on items per wish. parseWish clamps to it and each grant path clamps again, so a
     * request for 5000 becomes 1000.
     */
    private static final int MAX_WISH_COUNT = 1000;
    /**
     * Wishes per game day while prayer progress is below 50; getDailyWishLimit chooses between
     * this, the next constant and no limit at all.
     */
    private static final int BASE_DAILY_WISHES = 5;
    /**
     * Wishes per game day from progress 50 up to 99; at 100 or more the limit is lifted and
     * reported as -1.
     */
    private static final int MID_TRUST_DAILY_WISHES = 10;
    /**
     * Bold styles for the wish title, the wish subtitle, the punishment title and warning lines;
     * they differ only in color.
     */
    private static final Style GOD_TEXT_STYLE = Style.f_131099_.m_131148_(TextColor.m_131266_(0x8E44FF)).m_131136_(true);
    private static final Style GOD_SUBTITLE_STYLE = Style.f_131099_.m_131148_(TextColor.m_131266_(0xC6A3FF)).m_131136_(true);
    private static final Style GOD_PUNISH_STYLE = Style.f_131099_.m_131148_(TextColor.m_131266_(0xFF3A3A)).m_131136_(true);
    private static final Style WARN_STYLE = Style.f_131099_.m_131148_(TextColor.m_131266_(0xFFD84A)).m_131136_(true);

    /**
     * Slow-rain jobs. The chat handler adds them and the tick handler removes them; a
     * copy-on-write list lets the tick loop remove an entry while it iterates over its snapshot.
     */
    private static final CopyOnWriteArrayList<PendingWishRain> PENDING_RAIN = new CopyOnWriteArrayList<>();
    /**
     * Anvils dropped by punishDisrespect, each waiting for its cleanup tick; drained by
     * onServerTick.
     */
    private static final CopyOnWriteArrayList<PendingAnvilCleanup> PENDING_ANVIL_CLEANUP = new CopyOnWriteArrayList<>();
    /**
     * Prayer progress needed for any id in BROKEN_ITEM_IDS; compared with >=, so exactly 50
     * passes.
     */
    private static final int BROKEN_ITEMS_TRUST_GATE = 50;
    /**
     * Prayer progress needed for the netherite materials, for the enchanted book asked for by item
     * name, and for every book wish parsed by enchantment name.
     */
    private static final int HIGH_TIER_WISH_TRUST_GATE = 50;
    /**
     * Netherite materials go through the high-tier gate and its netherite-and-books message;
     * netherite gear is listed in BROKEN_ITEM_IDS instead and gets the forbidden-item message.
     */
    private static final Set<String> NETHERITE_WISH_IDS = Set.of(
            "minecraft:netherite_ingot",
            "minecraft:netherite_scrap",
            "minecraft:netherite_block"
    );
    /**
     * Full ids, namespace included, compared with the string form of the item's registry key. An
     * id that is in none of these sets and is not the enchanted book is granted at any trust.
     */
    private static final Set<String> BROKEN_ITEM_IDS = Set.of(
            // Admin/world-breaking blocks
            "minecraft:bedrock",
            "minecraft:barrier",
            "minecraft:command_block",
            "minecraft:chain_command_block",
            "minecraft:repeating_command_block",
            "minecraft:structure_block",
            "minecraft:jigsaw",
            "minecraft:light",
            "minecraft:spawner",
            "minecraft:end_portal_frame",
            // OP/overpowered tools/items
            "minecraft:enchanted_golden_apple",
            "minecraft:netherite_sword",
            "minecraft:netherite_pickaxe",
            "minecraft:netherite_axe",
            "minecraft:netherite_shovel",
            "minecraft:netherite_hoe",
            "minecraft:netherite_helmet",
            "minecraft:netherite_chestplate",
            "minecraft:netherite_leggings",
            "minecraft:netherite_boots",
            "minecraft:mace",
            "minecraft:elytra",
            "minecraft:dragon_head",
            "minecraft:dragon_egg"
    );
    /**
     * Keyed by the effect name left after normalizeForMatch, with the "arrow of " prefix and any
     * trailing "extended" removed. The numbers are normal and extended durations in seconds. A
     * null extended value means there is no long form, and a null normal value marks an instant
     * arrow, whose subtitle reads "Instant".
     */
    private static final Map<String, ArrowSpec> TIPPED_ARROW_SPECS = Map.ofEntries(
            Map.entry("night vision", new ArrowSpec("Night Vision", "minecraft:night_vision", "minecraft:long_night_vision", 22, 60)),
            Map.entry("invisibility", new ArrowSpec("Invisibility", "minecraft:invisibility", "minecraft:long_invisibility", 22, 60)),
            Map.entry("leaping", new ArrowSpec("Leaping", "minecraft:leaping", "minecraft:long_leaping", 22, 60)),
            Map.entry("fire resistance", new ArrowSpec("Fire Resistance", "minecraft:fire_resistance", "minecraft:long_fire_resistance", 22, 60)),
            Map.entry("swiftness", new ArrowSpec("Swiftness", "minecraft:swiftness", "minecraft:long_swiftness", 22, 60)),
            Map.entry("water breathing", new ArrowSpec("Water Breathing", "minecraft:water_breathing", "minecraft:long_water_breathing", 22, 60)),
            Map.entry("slow falling", new ArrowSpec("Slow Falling", "minecraft:slow_falling", "minecraft:long_slow_falling", 11, 60)),
            Map.entry("luck", new ArrowSpec("Luck", "minecraft:luck", null, 37, null)),
            Map.entry("strength", new ArrowSpec("Strength", "minecraft:strength", "minecraft:long_strength", 22, 60)),
            Map.entry("wind charging", new ArrowSpec("Wind Charging", "minecraft:wind_charged", null, 22, null)),
            Map.entry("weaving", new ArrowSpec("Weaving", "minecraft:weaving", null, 22, null)),
            Map.entry("oozing", new ArrowSpec("Oozing", "minecraft:oozing", null, 22, null)),
            Map.entry("infestation", new ArrowSpec("Infestation", "minecraft:infestation", null, 22, null)),
            Map.entry("slowness", new ArrowSpec("Slowness", "minecraft:slowness", "minecraft:long_slowness", 11, 30)),
            Map.entry("weakness", new ArrowSpec("Weakness", "minecraft:weakness", "minecraft:long_weakness", 11, 30)),
            Map.entry("poison", new ArrowSpec("Poison", "minecraft:poison", "minecraft:long_poison", 5, 15)),
            Map.entry("regeneration", new ArrowSpec("Regeneration", "minecraft:regeneration", "minecraft:long_regeneration", 5, 15)),
            Map.entry("decay", new ArrowSpec("Decay", "minecraft:wither", null, 5, null)),
            Map.entry("the turtle master", new ArrowSpec("The Turtle Master", "minecraft:turtle_master", "minecraft:long_turtle_master", 2, 5)),
            Map.entry("healing", new ArrowSpec("Healing", "minecraft:healing", null, null, null)),
            Map.entry("harming", new ArrowSpec("Harming", "minecraft:harming", null, null, null))
    );
    /**
     * Lookup table for potion names after parsePotionWish strips the bottle prefix and any
     * extended or strength suffix; several keys map to the same potion, as decay, decay wither and
     * wither do.
     */
    private static final Map<String, PotionSpec> POTION_SPECS = buildPotionSpecs();
    /**
     * Keys are lower-case names with spaces, as normalizeForMatch leaves them once the book prefix
     * and the level have been removed.
     */
    private static final Map<String, EnchantedBookSpec> ENCHANTED_BOOK_SPECS = buildEnchantedBookSpecs();
    /**
     * Potions with no effect. Their names are matched before any suffix or duration handling and
     * are granted with no time in the subtitle, in whichever bottle form the prefix chose.
     */
    private static final Map<String, String> BASE_POTION_IDS = Map.of(
            "water bottle", "minecraft:water",
            "awkward potion", "minecraft:awkward",
            "mundane potion", "minecraft:mundane",
            "thick potion", "minecraft:thick"
    );

    private static final Pattern WISH_PATTERN = Pattern.compile(
            "^\\s*oh\\s+gods\\b(?<middle>.*)\\bplease\\s*$",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL
    );
    /**
     * Unlocked form, where "please" is optional; a trailing "please" is removed from the middle
     * afterwards rather than by the pattern.
     */
    private static final Pattern UNLOCKED_WISH_PATTERN = Pattern.compile(
            "^\\s*oh\\s+gods\\b(?<middle>.*)\\s*$",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL
    );

    /**
     * First standalone run of one to four digits. The word boundaries mean 12345 is not matched at
     * all, and neither is "5x", because x is a word character.
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile(
            "\\b(\\d{1,4})\\b"
    );

    private WishChatHandler() {}

    /**
     * Unlocked players may leave out "please" and are never punished; other players must end with
     * "please" or are struck. Within each branch, parsing and the posture check come first, then
     * trust, then the daily wish, then the grant. The chat line is canceled when a reward is given
     * or the sender is punished, so ignored or refused wishes still show in chat.
     */
    @SubscribeEvent
    public static void onServerChat(ServerChatEvent event) {
        ServerPlayer player = event.getPlayer();
        if (player == null) {
            return;
        }

        String raw = event.getMessage().getString();
        // Unlocked status picks the grammar and decides whether the missing-please punishment can
        // happen at all.
        if (GodsPrayerData.isUnlocked(player)) {
            Matcher unlockedMatcher = UNLOCKED_WISH_PATTERN.matcher(raw);
            if (!unlockedMatcher.matches()) {
                return;
            }
            String unlockedMiddle = unlockedMatcher.group("middle");
            // Removes a trailing "please", so the same request parses alike with or without it and
            // the item query never ends in that word.
            unlockedMiddle = unlockedMiddle.replaceAll("(?i)\\bplease\\s*$", "").trim();
            FullSetWish fullSetWish = parseFullSetWish(unlockedMiddle);
            if (fullSetWish != null) {
                if (!MeditationHandler.isInPrayerPosture(player)) {
                    player.m_213846_(Component.m_237113_("Sit and pray first (Shift + Right-click) before asking the Gods.").m_6270_(WARN_STYLE));
                    return;
                }
                // Trust is checked before the wish is spent, so a refused set costs nothing; a
                // material with no known pieces is refused here too.
                if (!canReceiveFullSetByTrust(player, fullSetWish)) {
                    return;
                }
                if (!tryConsumeDailyWish(player)) {
                    return;
                }
                // In this branch the chat line is hidden only when the set was actually granted.
                if (grantFullSetWish(player, fullSetWish)) {
                    event.setCanceled(true);
                }
                return;
            }
            Wish wish = parseWish(unlockedMiddle);
            if (wish == null) {
                return;
            }
            // Here posture is checked only after parsing succeeds, so unlocked chat that just
            // starts with "oh gods" draws no sit-and-pray warning.
            if (!MeditationHandler.isInPrayerPosture(player)) {
                player.m_213846_(Component.m_237113_("Sit and pray first (Shift + Right-click) before asking the Gods.").m_6270_(WARN_STYLE));
                return;
            }

            // A query starting with "arrow of " is settled here and never reaches the potion or
            // item lookups; arrow and potion wishes have no trust gate.
            ParsedArrowWish parsedArrow = parseArrowWish(wish.itemQuery, wish.durationSeconds);
            if (parsedArrow != null) {
                if (!tryConsumeDailyWish(player)) {
                    return;
                }
                grantArrowWish(player, parsedArrow.spec(), wish.count, parsedArrow.durationSeconds());
                event.setCanceled(true);
                return;
            }
            ParsedPotionWish parsedPotion = parsePotionWish(wish.itemQuery, wish.durationSeconds);
            if (parsedPotion != null) {
                if (!tryConsumeDailyWish(player)) {
                    return;
                }
                grantPotionWish(player, parsedPotion, wish.count);
                event.setCanceled(true);
                return;
            }
            // Catches potion-like queries that failed to parse, such as a time that no variant
            // has, so they get a warning instead of going to the item search, and no wish is
            // spent.
            if (looksLikePotionWish(wish.itemQuery)) {
                player.m_213846_(Component.m_237113_("That potion duration/type is not valid. Use one from the potion list.").m_6270_(WARN_STYLE));
                return;
            }
            // Books share the 50 gate with netherite. A level above the enchantment's maximum
            // makes this parse fail, and the query then goes on to the item lookup.
            ParsedEnchantedBookWish parsedBook = parseEnchantedBookWish(wish.itemQuery);
            if (parsedBook != null) {
                if (!canReceiveHighTierWishByTrust(player)) {
                    return;
                }
                if (!tryConsumeDailyWish(player)) {
                    return;
                }
                grantEnchantedBookWish(player, parsedBook, wish.count);
                event.setCanceled(true);
                return;
            }
            // An unresolved name is echoed back without spending a wish.
            Optional<Item> itemOpt = resolveItem(wish.itemQuery);
            if (itemOpt.isEmpty()) {
                player.m_213846_(Component.m_237113_("I couldn't find item: " + wish.itemQuery));
                return;
            }
            if (!canReceiveItemByTrust(player, itemOpt.get())) {
                return;
            }
            if (!tryConsumeDailyWish(player)) {
                return;
            }

            // Up to 10 items rain one by one from the tick handler; larger counts drop at once in
            // full stacks. For 10 items the title stays 10 * 14 + 35 = 175 ticks, while the last
            // item falls 2 + 9 * 14 = 128 ticks after queuing.
            int count = Math.min(wish.count, MAX_WISH_COUNT);
            if (count <= 10) {
                queueSlowWishRain(player, itemOpt.get(), count);
                showGodMessage(player, itemOpt.get(), count, true);
            } else {
                grantWishFromSky(player, itemOpt.get(), count);
                showGodMessage(player, itemOpt.get(), count, false);
            }

            spawnGodParticles(player.m_284548_(), player);
            event.setCanceled(true);
            return;
        }

        // This check runs before WISH_PATTERN, so for players who are not unlocked, any message
        // starting with the words "oh gods" and not ending in "please" is punished, with no posture
        // check; "oh godspeed" is ordinary chat.
        // Only a single space between "oh" and "gods" counts here; other spacing falls through to
        // the regex and is ignored.
        if (startsLikeWishButMissingPlease(raw)) {
            punishDisrespect(player);
            event.setCanceled(true);
            return;
        }

        // Reached only by players who are not unlocked, when the message ends in "please" or does
        // not start with the exact words "oh gods" once trimmed and lower-cased.
        Matcher wishMatcher = WISH_PATTERN.matcher(raw);
        if (!wishMatcher.matches()) {
            return;
        }
        // In this branch posture is checked before any parsing, so any well-formed "oh gods ...
        // please" message from a player who is not praying draws the warning, even one that would
        // not parse as a wish.
        if (!MeditationHandler.isInPrayerPosture(player)) {
            player.m_213846_(Component.m_237113_("Sit and pray first (Shift + Right-click) before asking the Gods.").m_6270_(WARN_STYLE));
            return;
        }

        String middle = wishMatcher.group("middle");
        // The pattern has already kept "please" out of the middle, so nothing is stripped here.
        FullSetWish fullSetWish = parseFullSetWish(middle);
        if (fullSetWish != null) {
            if (!canReceiveFullSetByTrust(player, fullSetWish)) {
                return;
            }
            if (!tryConsumeDailyWish(player)) {
                return;
            }
            // The chat line is canceled whatever the grant returns; the trust check above has
            // already refused sets with no pieces.
            grantFullSetWish(player, fullSetWish);
            event.setCanceled(true);
            return;
        }

        Wish wish = parseWish(middle);
        if (wish == null) {
            return;
        }

        // From here on, the arrow, potion, book and item handling matches the unlocked branch step
        // for step.
        ParsedArrowWish parsedArrow = parseArrowWish(wish.itemQuery, wish.durationSeconds);
        if (parsedArrow != null) {
            if (!tryConsumeDailyWish(player)) {
                return;
            }
            grantArrowWish(player, parsedArrow.spec(), wish.count, parsedArrow.durationSeconds());
            event.setCanceled(true);
            return;
        }

        ParsedPotionWish parsedPotion = parsePotionWish(wish.itemQuery, wish.durationSeconds);
        if (parsedPotion != null) {
            if (!tryConsumeDailyWish(player)) {
                return;
            }
            grantPotionWish(player, parsedPotion, wish.count);
            event.setCanceled(true);
            return;
        }
        if (looksLikePotionWish(wish.itemQuery)) {
            player.m_213846_(Component.m_237113_("That potion duration/type is not valid. Use one from the potion list.").m_6270_(WARN_STYLE));
            return;
        }

        ParsedEnchantedBookWish parsedBook = parseEnchantedBookWish(wish.itemQuery);
        if (parsedBook != null) {
            if (!canReceiveHighTierWishByTrust(player)) {
                return;
            }
            if (!tryConsumeDailyWish(player)) {
                return;
            }
            grantEnchantedBookWish(player, parsedBook, wish.count);
            event.setCanceled(true);
            return;
        }

        Optional<Item> itemOpt = resolveItem(wish.itemQuery);
        if (itemOpt.isEmpty()) {
            player.m_213846_(Component.m_237113_("I couldn't find item: " + wish.itemQuery));
            return;
        }
        if (!canReceiveItemByTrust(player, itemOpt.get())) {
            return;
        }
        if (!tryConsumeDailyWish(player)) {
            return;
        }

        int count = Math.min(wish.count, MAX_WISH_COUNT);
        if (count <= 10) {
            queueSlowWishRain(player, itemOpt.get(), count);
            showGodMessage(player, itemOpt.get(), count, true);
        } else {
            grantWishFromSky(player, itemOpt.get(), count);
            showGodMessage(player, itemOpt.get(), count, false);
        }

        spawnGodParticles(player.m_284548_(), player);
        event.setCanceled(true);
    }

    /**
     * Works only in the END phase, so each job is handled once per server tick. One game-time
     * reading, taken from the level the server returns here, is compared against every pending
     * job.
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        MinecraftServer server = event.getServer();
        long now = server.m_129783_().m_46467_();

        // A job whose player is offline or no longer alive is dropped, and its remaining items are
        // never delivered.
        if (!PENDING_RAIN.isEmpty()) {
            for (PendingWishRain pending : PENDING_RAIN) {
                ServerPlayer player = server.m_6846_().m_11259_(pending.playerId());
                if (player == null || !player.m_6084_()) {
                    PENDING_RAIN.remove(pending);
                    continue;
                }

                // Jobs are independent, so several wishes can rain at once, each at its own
                // 14-tick pace.
                if (now < pending.nextSpawnTick()) {
                    continue;
                }

                // One item per spawn, with the next due intervalTicks after this tick: three items
                // queued at tick T fall at T+2, T+16 and T+30.
                spawnFallingItem(player.m_284548_(), player, new ItemStack(pending.item(), 1), true);
                pending.markSpawned(now + pending.intervalTicks());

                // Removed right after its last item, so the job never spawns an extra one.
                if (pending.remaining() <= 0) {
                    PENDING_RAIN.remove(pending);
                }
            }
        }

        // The iterator only reads; removal goes through the list, which a copy-on-write list
        // allows during iteration.
        Iterator<PendingAnvilCleanup> cleanupIt = PENDING_ANVIL_CLEANUP.iterator();
        while (cleanupIt.hasNext()) {
            PendingAnvilCleanup cleanup = cleanupIt.next();
            // Cleanup runs on the first tick at or after the scheduled one.
            if (now < cleanup.cleanupTick()) {
                continue;
            }

            // Looked up by numeric id in the level the anvil fell in; the instanceof test also
            // covers an entity that is gone or an id now held by something else.
            var entity = cleanup.level().m_6815_(cleanup.entityId());
            if (entity instanceof FallingBlockEntity anvil) {
                anvil.m_146870_();
            }
            // By now the anvil has landed on the first block below its recorded position that is not
            // air. Only an anvil is cleared, so whatever else occupies that position is left alone.
            BlockPos landed = cleanup.pos();
            // The downward walk stops at the level's lower bound, so it cannot run below the
            // world.
            while (landed.m_123342_() > cleanup.level().m_141937_() && cleanup.level().m_8055_(landed).m_60795_()) {
                landed = landed.m_7495_();
            }
            // The block is cleared only if it is the same block that was dropped.
            if (cleanup.level().m_8055_(landed).m_60713_(Blocks.f_50322_)) {
                cleanup.level().m_46597_(landed, Blocks.f_50016_.m_49966_());
            }
            PENDING_ANVIL_CLEANUP.remove(cleanup);
        }
    }

    /**
     * Splits the count into full stacks of the item's maximum size plus one remainder, each its
     * own entity. 100 of an item stacking to 64 gives 64 and 36; 1000 of one stacking to 16 gives
     * 62 stacks of 16 and one of 8.
     */
    private static void grantWishFromSky(ServerPlayer player, Item item, int count) {
        int maxStackSize = item.m_7968_().m_41741_();
        int remaining = count;
        while (remaining > 0) {
            int giveNow = Math.min(remaining, maxStackSize);
            spawnFallingItem(player.m_284548_(), player, new ItemStack(item, giveNow), false);
            remaining -= giveNow;
        }
    }

    /**
     * The first item is due two ticks from now, then one every 14 ticks. The same 14 is in the
     * title stay time (count * 14 + 35), so the two must change together or the title and the rain
     * drift apart. The job stores the player's UUID so the tick handler can find the player again
     * in the server's player list.
     */
    private static void queueSlowWishRain(ServerPlayer player, Item item, int count) {
        long startTick = player.m_284548_().m_46467_() + 2L;
        PENDING_RAIN.add(new PendingWishRain(player.m_20148_(), item, count, startTick, 14L));
    }

    /**
     * Places the item one block above the player's feet with a random horizontal offset of up to
     * 0.6 blocks each way, since (r - 0.5) * 1.2 covers [-0.6, 0.6) for r in [0, 1). The slow form
     * gives a small upward push of 0.03 and drift up to 0.015; the burst form uses 0.10 upward and
     * up to 0.04 sideways.
     */
    private static void spawnFallingItem(ServerLevel level, ServerPlayer player, ItemStack stack, boolean slow) {
        double x = player.m_20185_() + (level.f_46441_.m_188500_() - 0.5) * 1.2;
        double y = player.m_20186_() + 1.0;
        double z = player.m_20189_() + (level.f_46441_.m_188500_() - 0.5) * 1.2;

        ItemEntity entity = new ItemEntity(level, x, y, z, stack);
        entity.m_32060_();
        if (slow) {
            entity.m_20334_((level.f_46441_.m_188500_() - 0.5) * 0.03, 0.03, (level.f_46441_.m_188500_() - 0.5) * 0.03);
        } else {
            entity.m_20334_((level.f_46441_.m_188500_() - 0.5) * 0.08, 0.10, (level.f_46441_.m_188500_() - 0.5) * 0.08);
        }
        level.m_7967_(entity);
    }

    /**
     * Fade in 6 ticks and fade out 10 around the stay time. With keepUntilDone the stay is count *
     * 14 + 35, so 5 items keep the title up for 105 ticks; otherwise it is 45. The arrow, potion
     * and book grants send a second subtitle packet afterwards that replaces the one sent here.
     */
    private static void showGodMessage(ServerPlayer player, Item item, int count, boolean keepUntilDone) {
        String niceItemName = item.m_41466_().getString();
        String base = "As you wish The Gods grant you";
        int stayTicks = keepUntilDone ? (count * 14 + 35) : 45;

        player.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(6, stayTicks, 10));
        player.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(
                Component.m_237113_(base).m_6270_(GOD_TEXT_STYLE)
        ));
        player.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(
                Component.m_237113_(count + "x " + niceItemName).m_6270_(GOD_SUBTITLE_STYLE)
        ));
    }

    /**
     * Two bursts above the player's head: 45 particles spread 1.2 blocks horizontally and 25
     * spread 0.9, both with speed 0.02.
     */
    private static void spawnGodParticles(ServerLevel level, ServerPlayer player) {
        double x = player.m_20185_();
        double y = player.m_20186_() + 1.0;
        double z = player.m_20189_();

        level.m_8767_(ParticleTypes.f_123810_, x, y + 0.8, z, 45, 1.2, 1.0, 1.2, 0.02);
        level.m_8767_(ParticleTypes.f_123767_, x, y + 0.5, z, 25, 0.9, 0.7, 0.9, 0.02);
    }

    private static boolean startsLikeWishButMissingPlease(String raw) {
        if (raw == null) {
            return false;
        }
        String trimmed = raw.trim().toLowerCase(Locale.ROOT);
        return Pattern.compile("^oh gods\\b").matcher(trimmed).find() && !trimmed.endsWith("please");
    }

    /**
     * Strikes lightning at the player's position and drops three anvils at 5, 6 and 7 blocks above
     * the player's block, each pushed downward at 0.7 per tick, then shows a red title with no
     * subtitle.
     */
    private static void punishDisrespect(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        double x = player.m_20185_();
        double y = player.m_20186_();
        double z = player.m_20189_();

        LightningBolt lightning = EntityType.f_20465_.m_20615_(level);
        // The entity factory may return null; the anvils still fall in that case.
        if (lightning != null) {
            lightning.m_6027_(x, y, z);
            level.m_7967_(lightning);
        }

        for (int i = 0; i < 3; i++) {
            // (r - 0.5) * 4.0 covers [-2, 2), so after rounding each anvil is at most two blocks
            // off on x and on z.
            double ox = (level.f_46441_.m_188500_() - 0.5) * 4.0;
            double oz = (level.f_46441_.m_188500_() - 0.5) * 4.0;
            FallingBlockEntity anvil = FallingBlockEntity.m_201971_(
                    level,
                    player.m_20183_().m_7918_((int) Math.round(ox), 5 + i, (int) Math.round(oz)),
                    Blocks.f_50322_.m_49966_()
            );
            anvil.m_20334_(0.0, -0.7, 0.0);
            // After 100 ticks the tick handler discards the entity if it still exists, and clears
            // the anvil block it landed as, below the position recorded right after creation.
            PENDING_ANVIL_CLEANUP.add(new PendingAnvilCleanup(
                    level,
                    anvil.m_19879_(),
                    level.m_46467_() + 100L,
                    anvil.m_20183_()
            ));
        }

        // Same 45-tick stay as a wish title that does not rain.
        player.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(6, 45, 10));
        player.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(
                Component.m_237113_("How dear you disrespect the Gods").m_6270_(GOD_PUNISH_STYLE)
        ));
    }

    /**
     * Returns false only when no piece resolves. A set has at most four or five pieces, so
     * keepUntilDone holds and each piece becomes its own one-item rain job. All the jobs start on
     * the same tick, so the pieces land together, while the title stays pieces * 14 + 35 ticks: 91
     * for four armor pieces, 105 for five tools.
     */
    private static boolean grantFullSetWish(ServerPlayer player, FullSetWish wish) {
        List<Item> items = resolveFullSetItems(wish);
        if (items.isEmpty()) {
            return false;
        }

        boolean keepUntilDone = items.size() <= 10;
        for (Item item : items) {
            if (keepUntilDone) {
                queueSlowWishRain(player, item, 1);
            } else {
                grantWishFromSky(player, item, 1);
            }
        }

        // The material is shown as typed, with underscores turned to spaces and each word
        // capitalized: "full set of iron armor" shows "Full Iron Armor Set".
        String setLabel = wish.type() == FullSetType.ARMOR ? "Armor Set" : "Tools Set";
        String prettyMaterial = prettyWord(wish.material());
        showGodSetMessage(player, "As you wish The Gods grant you", "Full " + prettyMaterial + " " + setLabel, keepUntilDone, items.size());
        spawnGodParticles(player.m_284548_(), player);
        return true;
    }

    /**
     * Each piece passes the same trust gate as a single item, so netherite sets need 50% trust. A
     * set with no pieces, of an unknown material, is refused too, before a wish is counted.
     */
    private static boolean canReceiveFullSetByTrust(ServerPlayer player, FullSetWish wish) {
        List<Item> items = resolveFullSetItems(wish);
        return !items.isEmpty() && items.stream().allMatch(item -> canReceiveItemByTrust(player, item));
    }

    /**
     * Same timing rule as showGodMessage, with the caller's own title and subtitle text.
     */
    private static void showGodSetMessage(ServerPlayer player, String titleText, String subtitleText, boolean keepUntilDone, int itemCount) {
        int stayTicks = keepUntilDone ? (itemCount * 14 + 35) : 45;
        player.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(6, stayTicks, 10));
        player.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(
                Component.m_237113_(titleText).m_6270_(GOD_TEXT_STYLE)
        ));
        player.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(
                Component.m_237113_(subtitleText).m_6270_(GOD_SUBTITLE_STYLE)
        ));
    }

    /**
     * Builds material + "_" + piece in the minecraft namespace and keeps only the ids the item
     * registry has, in a fixed piece order. "golden" finds golden_helmet and the rest, while
     * "gold" finds nothing. A material missing some pieces gives a shorter list rather than an
     * empty one.
     */
    private static List<Item> resolveFullSetItems(FullSetWish wish) {
        List<String> suffixes = wish.type() == FullSetType.ARMOR
                ? List.of("helmet", "chestplate", "leggings", "boots")
                : List.of("sword", "pickaxe", "axe", "shovel", "hoe");

        List<Item> out = new ArrayList<>();
        for (String suffix : suffixes) {
            String id = wish.material() + "_" + suffix;
            BuiltInRegistries.f_257033_.m_6612_(rl("minecraft", id)).ifPresent(out::add);
        }
        return out;
    }

    /**
     * Lower-cases the text, turns punctuation into spaces (keeping underscores) and searches
     * anywhere for "full set of <word> armor" or "tools". "Oh gods, a full set of diamond tools!"
     * gives diamond and TOOLS. A two-word material such as "light gray" never matches, because
     * only one token may sit before armor or tools.
     */
    private static FullSetWish parseFullSetWish(String middle) {
        if (middle == null) {
            return null;
        }
        String cleaned = middle
                .replace('\n', ' ')
                .replace('\r', ' ')
                .toLowerCase(Locale.ROOT)
                .replaceAll("[^a-z0-9_\\s]", " ")
                .replaceAll("\\s+", " ")
                .trim();

        Matcher fullSetMatcher = Pattern.compile("\\bfull\\s+set\\s+of\\s+([a-z0-9_]+)\\s+(armor|tools)\\b")
                .matcher(cleaned);
        if (!fullSetMatcher.find()) {
            return null;
        }
        String material = fullSetMatcher.group(1).trim();
        String category = fullSetMatcher.group(2).trim();
        FullSetType type = "armor".equals(category) ? FullSetType.ARMOR : FullSetType.TOOLS;
        return new FullSetWish(material, type);
    }

    /**
     * Splits on underscores and whitespace, upper-cases each word's first letter and lower-cases
     * the rest: "water bottle" gives "Water Bottle". Empty parts, such as one produced by a
     * leading space, are skipped.
     */
    private static String prettyWord(String raw) {
        String spaced = raw.replace('_', ' ');
        String[] parts = spaced.split("\\s+");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].isEmpty()) {
                continue;
            }
            String p = parts[i];
            sb.append(Character.toUpperCase(p.charAt(0))).append(p.substring(1).toLowerCase(Locale.ROOT));
            if (i < parts.length - 1) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    /**
     * Tries looser and looser matches and returns the first hit: an explicit namespaced id; the
     * normalized name as a minecraft id; that id minus one trailing "s"; "bucket of X" as
     * X_bucket; an exact item name; and finally any item whose id or name holds every query word.
     * For "some iron ingots" the article is dropped and "ingots" singularized, giving iron_ingot.
     */
    private static Optional<Item> resolveItem(String query) {
        String q = query.trim();
        if (q.isEmpty()) {
            return Optional.empty();
        }

        // A colon means a full id, looked up exactly with no name matching.
        if (q.contains(":")) {
            return BuiltInRegistries.f_257033_.m_6612_(ResourceLocation.m_135820_(q));
        }

        String normalized = q.toLowerCase(Locale.ROOT)
                .replaceAll("[^a-z0-9_\\s]", " ")
                .replaceAll("\\s+", " ")
                .trim();

        // One leading article is removed, and only for the id lookups; the name searches below
        // start again from the raw query.
        normalized = normalized.replaceAll("^(a|an|some|the)\\s+", "");
        normalized = normalized.replaceAll("\\bblocks\\b", "block");
        normalized = normalized.replaceAll("\\bitems\\b", "item");
        normalized = normalized.replaceAll("\\bingots\\b", "ingot");

        String candidate = normalized.replace(' ', '_');
        Optional<Item> direct = BuiltInRegistries.f_257033_.m_6612_(rl("minecraft", candidate));
        if (direct.isPresent()) {
            return direct;
        }

        // Only one letter is dropped, so "diamonds" finds diamond, but "torches" tries torche and
        // moves on.
        if (candidate.endsWith("s")) {
            String singular = candidate.substring(0, candidate.length() - 1);
            Optional<Item> singularOpt = BuiltInRegistries.f_257033_.m_6612_(rl("minecraft", singular));
            if (singularOpt.isPresent()) {
                return singularOpt;
            }
        }

        // "a bucket of cod" becomes "bucket of cod" and then cod_bucket.
        if (normalized.startsWith("bucket of ")) {
            String fish = normalized.substring("bucket of ".length()).trim().replace(' ', '_');
            Optional<Item> bucketForm = BuiltInRegistries.f_257033_.m_6612_(rl("minecraft", fish + "_bucket"));
            if (bucketForm.isPresent()) {
                return bucketForm;
            }
        }

        // Exact comparison with each item's name text after the same punctuation-to-space
        // normalization, so case and punctuation do not matter.
        String normalizedQuery = normalizeForMatch(q);
        for (Item item : BuiltInRegistries.f_257033_) {
            String display = normalizeForMatch(item.m_41466_().getString());
            if (display.equals(normalizedQuery)) {
                return Optional.of(item);
            }
        }

        // Last resort: every query word must appear as a substring of the item's id (underscores
        // as spaces) or of its name text. The first item in registry order that qualifies wins, so
        // a short word can match inside a longer one.
        String[] terms = normalizedQuery.split(" ");
        for (Item item : BuiltInRegistries.f_257033_) {
            ResourceLocation key = BuiltInRegistries.f_257033_.m_7981_(item);
            if (key == null) {
                continue;
            }
            String idText = normalizeForMatch(key.m_135815_().replace('_', ' '));
            String display = normalizeForMatch(item.m_41466_().getString());
            boolean all = true;
            for (String term : terms) {
                if (term.isBlank()) {
                    continue;
                }
                if (!idText.contains(term) && !display.contains(term)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                return Optional.of(item);
            }
        }

        return Optional.empty();
    }

    /**
     * Three tiers by registry id: netherite materials and the enchanted book go through the
     * high-tier gate, ids in BROKEN_ITEM_IDS need progress 50, and everything else passes. An item
     * with no registry key is refused without a message. Every other refusal sends its own
     * warning, so callers only return.
     */
    private static boolean canReceiveItemByTrust(ServerPlayer player, Item item) {
        ResourceLocation key = BuiltInRegistries.f_257033_.m_7981_(item);
        if (key == null) {
            return false;
        }
        if (NETHERITE_WISH_IDS.contains(key.toString()) || "minecraft:enchanted_book".equals(key.toString())) {
            return canReceiveHighTierWishByTrust(player);
        }
        if (!BROKEN_ITEM_IDS.contains(key.toString())) {
            return true;
        }

        int progress = GodsPrayerData.getPrayerProgress(player);
        if (progress >= BROKEN_ITEMS_TRUST_GATE) {
            return true;
        }

        player.m_213846_(Component.m_237113_("This item is forbidden. Reach Gods Trust 50% first.").m_6270_(WARN_STYLE));
        return false;
    }

    /**
     * Inclusive threshold that sends its own warning on refusal; callers only act on the boolean.
     */
    private static boolean canReceiveHighTierWishByTrust(ServerPlayer player) {
        int progress = GodsPrayerData.getPrayerProgress(player);
        if (progress >= HIGH_TIER_WISH_TRUST_GATE) {
            return true;
        }
        player.m_213846_(Component.m_237113_("You need at least 50% Gods Trust for netherite and enchanted books.").m_6270_(WARN_STYLE));
        return false;
    }

    /**
     * Returns -1 when there is no limit. The day is rolled over first, so yesterday's count never
     * shows. Math.max keeps the result at zero when the wishes used exceed a limit that has since
     * shrunk: 8 used, then trust falling below 50, gives max(0, 5 - 8) = 0.
     */
    public static int getWishesLeftToday(ServerPlayer player) {
        refreshWishWindowIfNeeded(player);
        int limit = getDailyWishLimit(player);
        if (limit < 0) {
            return -1;
        }
        return Math.max(0, limit - GodsPrayerData.getWishesUsedToday(player));
    }

    /**
     * Must run after every other refusal check, because it increments the counter before the
     * reward is spawned. Players with no limit spend nothing, but MeditationHandler.syncForPlayer
     * is still called on every outcome. With a limit of 5 and 4 used, the count becomes 5 and the
     * next attempt that day is refused.
     */
    private static boolean tryConsumeDailyWish(ServerPlayer player) {
        refreshWishWindowIfNeeded(player);
        int limit = getDailyWishLimit(player);
        if (limit < 0) {
            MeditationHandler.syncForPlayer(player);
            return true;
        }

        int used = GodsPrayerData.getWishesUsedToday(player);
        if (used >= limit) {
            MeditationHandler.syncForPlayer(player);
            player.m_213846_(Component.m_237113_("Out of wishes today. Come back after a new day.").m_6270_(WARN_STYLE));
            return false;
        }

        GodsPrayerData.setWishesUsedToday(player, used + 1);
        MeditationHandler.syncForPlayer(player);
        return true;
    }

    /**
     * The day index is the time of day divided by 24000 ticks, so 50000 is day 2. Any change of
     * index resets the counter, including a backwards one, so setting the time back also restores
     * the full allowance.
     */
    private static void refreshWishWindowIfNeeded(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        long day = level.m_46468_() / 24000L;
        if (GodsPrayerData.getWishDay(player) != day) {
            GodsPrayerData.setWishDay(player, day);
            GodsPrayerData.setWishesUsedToday(player, 0);
        }
    }

    /**
     * Progress 0-49 allows 5 wishes, 50-99 allows 10, and 100 or more returns -1 for no limit.
     */
    private static int getDailyWishLimit(ServerPlayer player) {
        int trust = GodsPrayerData.getPrayerProgress(player);
        if (trust >= 100) {
            return -1;
        }
        if (trust >= 50) {
            return MID_TRUST_DAILY_WISHES;
        }
        return BASE_DAILY_WISHES;
    }

    /**
     * Only queries that start with "arrow of " after normalization qualify, so "arrows of" does
     * not. A trailing "extended" picks the long form: "arrow of swiftness extended" resolves to 60
     * seconds and the long_swiftness potion.
     */
    private static ParsedArrowWish parseArrowWish(String query, Integer durationSeconds) {
        if (query == null) {
            return null;
        }
        String normalized = normalizeForMatch(query);
        if (!normalized.startsWith("arrow of ")) {
            return null;
        }

        String name = normalized.substring("arrow of ".length()).trim();
        boolean extended = false;
        if (name.endsWith(" extended")) {
            extended = true;
            name = name.substring(0, name.length() - " extended".length()).trim();
        }
        ArrowSpec spec = TIPPED_ARROW_SPECS.get(name);
        if (spec == null) {
            return null;
        }

        Integer resolvedDuration = spec.resolveDuration(durationSeconds, extended);
        return new ParsedArrowWish(spec, resolvedDuration, extended);
    }

    /**
     * Arrows are summoned at once in stacks of up to 64, even ten or fewer; maxCount <= 10 only
     * lengthens the title. The subtitle is then replaced with the effect and time, for example
     * "100x Arrow of Swiftness (Extended) 1:00", which comes from stacks of 64 and 36.
     */
    private static void grantArrowWish(ServerPlayer player, ArrowSpec spec, int count, Integer durationSeconds) {
        int maxCount = Math.min(count, MAX_WISH_COUNT);
        int remaining = maxCount;
        int maxStack = 64;

        while (remaining > 0) {
            int giveNow = Math.min(remaining, maxStack);
            summonTippedArrowStack(player, spec, giveNow, durationSeconds);
            remaining -= giveNow;
        }

        String display = "Arrow of " + spec.displayName();
        if (spec.extendedSeconds() != null && durationSeconds != null && durationSeconds.equals(spec.extendedSeconds())) {
            display += " (Extended)";
        }
        if (durationSeconds != null) {
            display += " " + formatMMSS(durationSeconds);
        } else {
            display += " Instant";
        }

        // The tipped arrow item is fetched only for showGodMessage's timing; its subtitle is
        // overwritten right after.
        Item tippedArrow = BuiltInRegistries.f_257033_.m_7745_(rl("minecraft", "tipped_arrow"));
        showGodMessage(player, tippedArrow, maxCount, maxCount <= 10);
        player.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(
                Component.m_237113_(maxCount + "x " + display).m_6270_(GOD_SUBTITLE_STYLE)
        ));
        spawnGodParticles(player.m_284548_(), player);
    }

    /**
     * Writes one of two item data forms, chosen by the version check: a lower-case count with a
     * potion_contents component, or a byte Count with a b suffix and a Potion tag. The spawn spot
     * follows the same random rule as spawnFallingItem, with a pickup delay of 10.
     */
    private static void summonTippedArrowStack(ServerPlayer player, ArrowSpec spec, int count, Integer durationSeconds) {
        ServerLevel level = player.m_284548_();
        double x = player.m_20185_() + (level.f_46441_.m_188500_() - 0.5) * 1.2;
        double y = player.m_20186_() + 1.0;
        double z = player.m_20189_() + (level.f_46441_.m_188500_() - 0.5) * 1.2;
        String potionId = spec.potionIdForDuration(durationSeconds);
        String cmd;
        if (isModernItemComponentRuntime()) {
            // With no potion id, an empty potion_contents object is written.
            String potionContents = potionId == null ? "{}" : "{potion:\"" + potionId + "\"}";
            cmd = "summon item " + x + " " + y + " " + z
                    + " {Item:{id:\"minecraft:tipped_arrow\",count:" + count
                    + ",components:{\"minecraft:potion_contents\":" + potionContents + "}},PickupDelay:10}";
        } else {
            cmd = "summon item " + x + " " + y + " " + z
                    + " {Item:{id:\"minecraft:tipped_arrow\",Count:" + count
                    + "b,tag:{Potion:\"" + potionId + "\"}},PickupDelay:10}";
        }
        runSummonCommand(player, cmd);
    }

    /**
     * Strips a bottle prefix (splash or lingering, with or without "potion of"), then a trailing
     * "extended", then a trailing "ii" or "2", and looks up what remains. "strength ii extended"
     * works, but "strength extended ii" leaves "strength extended", which has no spec. A typed
     * time alone decides the variant, and a time that fits no variant rejects the wish.
     */
    private static ParsedPotionWish parsePotionWish(String query, Integer durationSeconds) {
        if (query == null) {
            return null;
        }
        String normalized = normalizeForMatch(query);
        PotionItemType itemType = PotionItemType.DRINK;
        String rawName = normalized;

        if (normalized.startsWith("splash potion of ")) {
            itemType = PotionItemType.SPLASH;
            rawName = normalized.substring("splash potion of ".length()).trim();
        } else if (normalized.startsWith("lingering potion of ")) {
            itemType = PotionItemType.LINGERING;
            rawName = normalized.substring("lingering potion of ".length()).trim();
        } else if (normalized.startsWith("potion of ")) {
            itemType = PotionItemType.DRINK;
            rawName = normalized.substring("potion of ".length()).trim();
        } else if (normalized.startsWith("splash ")) {
            itemType = PotionItemType.SPLASH;
            rawName = normalized.substring("splash ".length()).trim();
        } else if (normalized.startsWith("lingering ")) {
            itemType = PotionItemType.LINGERING;
            rawName = normalized.substring("lingering ".length()).trim();
        }

        // Base potions are matched before any suffix is removed, so "water bottle extended" is not
        // treated as a base potion and then fails the spec lookup.
        String basePotionId = BASE_POTION_IDS.get(rawName);
        if (basePotionId != null) {
            return new ParsedPotionWish(itemType, prettyWord(rawName), basePotionId, null);
        }

        boolean extended = false;
        boolean strong = false;
        if (rawName.endsWith(" extended")) {
            extended = true;
            rawName = rawName.substring(0, rawName.length() - " extended".length()).trim();
        }
        if (rawName.endsWith(" ii")) {
            strong = true;
            rawName = rawName.substring(0, rawName.length() - " ii".length()).trim();
        } else if (rawName.endsWith(" 2")) {
            strong = true;
            rawName = rawName.substring(0, rawName.length() - " 2".length()).trim();
        }

        PotionSpec spec = POTION_SPECS.get(rawName);
        if (spec == null) {
            return null;
        }

        Integer resolvedDuration = spec.resolveDuration(durationSeconds, itemType, extended, strong);
        // A time was asked for but fits no variant, as "potion of swiftness 5:00" against 180, 480
        // and 90; a potion with no durations, such as healing, rejects any time.
        if (resolvedDuration == null && durationSeconds != null) {
            return null;
        }

        String potionId = spec.potionIdForDuration(resolvedDuration, extended, strong);
        if (potionId == null) {
            return null;
        }

        // The shown time is what the chosen bottle form lasts: a lingering Swiftness at 180
        // seconds shows 0:45.
        Integer shownDuration = resolvedDuration == null
                ? null
                : toShownPotionDurationSeconds(resolvedDuration, itemType);
        return new ParsedPotionWish(itemType, spec.displayName(), potionId, shownDuration);
    }

    /**
     * Stacks of up to 64 at once for any count. The subtitle then names bottle, potion and time,
     * for example "3x Splash Potion of Strength 1:30" for strength ii; base potions show no time.
     */
    private static void grantPotionWish(ServerPlayer player, ParsedPotionWish wish, int count) {
        int maxCount = Math.min(count, MAX_WISH_COUNT);
        int remaining = maxCount;
        int maxStack = 64;
        while (remaining > 0) {
            int giveNow = Math.min(remaining, maxStack);
            summonPotionStack(player, wish.itemType(), wish.potionId(), giveNow);
            remaining -= giveNow;
        }

        Item shownItem = BuiltInRegistries.f_257033_.m_7745_(rl("minecraft", wish.itemType().itemId()));
        showGodMessage(player, shownItem, maxCount, maxCount <= 10);

        String display = wish.itemType().displayPrefix() + " of " + wish.displayName();
        if (wish.durationSeconds() != null) {
            display += " " + formatMMSS(wish.durationSeconds());
        }
        player.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(
                Component.m_237113_(maxCount + "x " + display).m_6270_(GOD_SUBTITLE_STYLE)
        ));
        spawnGodParticles(player.m_284548_(), player);
    }

    private static ParsedEnchantedBookWish parseEnchantedBookWish(String query) {
        if (query == null) {
            return null;
        }
        String normalized = normalizeForMatch(query);
        String enchantPart;
        if (normalized.startsWith("book of ")) {
            enchantPart = normalized.substring("book of ".length()).trim();
        } else if (normalized.startsWith("enchanted book of ")) {
            enchantPart = normalized.substring("enchanted book of ".length()).trim();
        } else {
            return null;
        }

        if (enchantPart.isEmpty()) {
            return null;
        }

        Integer requestedLevel = null;

        Matcher levelMatcher = Pattern.compile("(.+?)\\s+(\\d+)$").matcher(enchantPart);
        if (levelMatcher.matches()) {
            enchantPart = levelMatcher.group(1).trim();
            requestedLevel = Integer.parseInt(levelMatcher.group(2));
        }

        EnchantedBookSpec spec = ENCHANTED_BOOK_SPECS.get(enchantPart);
        if (spec == null) {
            return null;
        }

        int level = requestedLevel == null ? 1 : requestedLevel;
        if (level < 1 || level > spec.maxLevel()) {
            return null;
        }
        return new ParsedEnchantedBookWish(spec, level);
    }

    /**
     * One summon command per book, up to 1000. keepUntilDone is always true here, so 20 books keep
     * the title up for 20 * 14 + 35 = 315 ticks, although all appear at once.
     */
    private static void grantEnchantedBookWish(ServerPlayer player, ParsedEnchantedBookWish wish, int count) {
        int maxCount = Math.min(count, MAX_WISH_COUNT);
        for (int i = 0; i < maxCount; i++) {
            summonEnchantedBookStack(player, wish.spec().enchantmentId(), wish.level(), 1);
        }
        Item shownItem = BuiltInRegistries.f_257033_.m_7745_(rl("minecraft", "enchanted_book"));
        showGodMessage(player, shownItem, maxCount, true);
        player.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(
                Component.m_237113_(maxCount + "x Book of " + wish.spec().displayName() + " " + wish.level())
                        .m_6270_(GOD_SUBTITLE_STYLE)
        ));
        spawnGodParticles(player.m_284548_(), player);
    }

    /**
     * Stored enchantments are written either as a component map from enchantment id to level, or
     * as the older list with a short lvl suffix, as the version check chooses.
     */
    private static void summonEnchantedBookStack(ServerPlayer player, String enchantmentId, int level, int count) {
        ServerLevel levelRef = player.m_284548_();
        double x = player.m_20185_() + (levelRef.f_46441_.m_188500_() - 0.5) * 1.2;
        double y = player.m_20186_() + 1.0;
        double z = player.m_20189_() + (levelRef.f_46441_.m_188500_() - 0.5) * 1.2;

        String itemPayload;
        if (isModernBookComponentRuntime()) {
            itemPayload = "{id:\"minecraft:enchanted_book\",count:" + count
                    + ",components:{\"minecraft:stored_enchantments\":{levels:{\"" + enchantmentId + "\":" + level + "}}}}";
        } else {
            itemPayload = "{id:\"minecraft:enchanted_book\",Count:" + count
                    + "b,tag:{StoredEnchantments:[{id:\"" + enchantmentId + "\",lvl:" + level + "s}]}}";
        }

        String cmd = "summon item " + x + " " + y + " " + z
                + " {Item:" + itemPayload + ",PickupDelay:10}";
        runSummonCommand(player, cmd);
    }

    /**
     * Checked on every call. Names starting with 1.20 select the older tag form; names starting
     * with 1.21 and all other names use components.
     */
    private static boolean isModernBookComponentRuntime() {
        String versionName = "";
        try {
            versionName = SharedConstants.m_183709_().m_132493_();
        } catch (Throwable ignored) {
            // Version lookup failed; the empty name falls through to the component form.
        }
        if (versionName.startsWith("1.21")) {
            return true;
        }
        if (versionName.startsWith("1.20")) {
            return false;
        }
        // Unknown versions use the component form.
        return true;
    }

    /**
     * Arrows and potions follow the same version switch as books.
     */
    private static boolean isModernItemComponentRuntime() {
        return isModernBookComponentRuntime();
    }

    /**
     * Runs the command as the player at permission level 2, which summon needs and a player who is
     * no operator lacks.
     */
    private static void runSummonCommand(ServerPlayer player, String cmd) {
        player.f_8924_.m_129892_().m_230957_(player.m_20203_().m_81324_().m_81325_(2), cmd);
    }

    /**
     * Joins namespace and path with a colon and parses the result; callers pass plain lower-case
     * paths.
     */
    private static ResourceLocation rl(String namespace, String path) {
        return ResourceLocation.m_135820_(namespace + ":" + path);
    }

    /**
     * The bottle id comes from PotionItemType, so one command shape covers drinkable, splash and
     * lingering potions.
     */
    private static void summonPotionStack(ServerPlayer player, PotionItemType type, String potionId, int count) {
        ServerLevel level = player.m_284548_();
        double x = player.m_20185_() + (level.f_46441_.m_188500_() - 0.5) * 1.2;
        double y = player.m_20186_() + 1.0;
        double z = player.m_20189_() + (level.f_46441_.m_188500_() - 0.5) * 1.2;

        String cmd;
        if (isModernItemComponentRuntime()) {
            cmd =
                    "summon item " + x + " " + y + " " + z
                            + " {Item:{id:\"minecraft:" + type.itemId() + "\",count:" + count
                            + ",components:{\"minecraft:potion_contents\":{potion:\"" + potionId + "\"}}},PickupDelay:10}";
        } else {
            cmd =
                    "summon item " + x + " " + y + " " + z
                            + " {Item:{id:\"minecraft:" + type.itemId() + "\",Count:" + count
                            + "b,tag:{Potion:\"" + potionId + "\"}},PickupDelay:10}";
        }
        runSummonCommand(player, cmd);
    }

    /**
     * After the three ids, the columns are normal, extended and strong durations in seconds for a
     * drinkable bottle; null means that variant does not exist. Healing and harming have none, so
     * they are instant and accept no time.
     */
    private static Map<String, PotionSpec> buildPotionSpecs() {
        Map<String, PotionSpec> specs = new HashMap<>();
        specs.put("night vision", new PotionSpec("Night Vision", "minecraft:night_vision", "minecraft:long_night_vision", null, 180, 480, null));
        specs.put("invisibility", new PotionSpec("Invisibility", "minecraft:invisibility", "minecraft:long_invisibility", null, 180, 480, null));
        specs.put("leaping", new PotionSpec("Leaping", "minecraft:leaping", "minecraft:long_leaping", "minecraft:strong_leaping", 180, 480, 90));
        specs.put("fire resistance", new PotionSpec("Fire Resistance", "minecraft:fire_resistance", "minecraft:long_fire_resistance", null, 180, 480, null));
        specs.put("swiftness", new PotionSpec("Swiftness", "minecraft:swiftness", "minecraft:long_swiftness", "minecraft:strong_swiftness", 180, 480, 90));
        specs.put("slowness", new PotionSpec("Slowness", "minecraft:slowness", "minecraft:long_slowness", "minecraft:strong_slowness", 90, 240, 20));
        specs.put("the turtle master", new PotionSpec("The Turtle Master", "minecraft:turtle_master", "minecraft:long_turtle_master", "minecraft:strong_turtle_master", 20, 40, 20));
        specs.put("water breathing", new PotionSpec("Water Breathing", "minecraft:water_breathing", "minecraft:long_water_breathing", null, 180, 480, null));
        specs.put("healing", new PotionSpec("Healing", "minecraft:healing", null, "minecraft:strong_healing", null, null, null));
        specs.put("harming", new PotionSpec("Harming", "minecraft:harming", null, "minecraft:strong_harming", null, null, null));
        specs.put("decay", new PotionSpec("Decay", "minecraft:wither", null, null, 40, null, null));
        specs.put("decay wither", new PotionSpec("Decay", "minecraft:wither", null, null, 40, null, null));
        specs.put("wither", new PotionSpec("Decay", "minecraft:wither", null, null, 40, null, null));
        specs.put("poison", new PotionSpec("Poison", "minecraft:poison", "minecraft:long_poison", "minecraft:strong_poison", 45, 90, 22));
        specs.put("regeneration", new PotionSpec("Regeneration", "minecraft:regeneration", "minecraft:long_regeneration", "minecraft:strong_regeneration", 45, 90, 22));
        specs.put("strength", new PotionSpec("Strength", "minecraft:strength", "minecraft:long_strength", "minecraft:strong_strength", 180, 480, 90));
        specs.put("weakness", new PotionSpec("Weakness", "minecraft:weakness", "minecraft:long_weakness", null, 90, 240, null));
        specs.put("slow falling", new PotionSpec("Slow Falling", "minecraft:slow_falling", "minecraft:long_slow_falling", null, 90, 240, null));
        specs.put("wind charging", new PotionSpec("Wind Charging", "minecraft:wind_charged", null, null, 180, null, null));
        specs.put("weaving", new PotionSpec("Weaving", "minecraft:weaving", null, null, 180, null, null));
        specs.put("oozing", new PotionSpec("Oozing", "minecraft:oozing", null, null, 180, null, null));
        specs.put("infestation", new PotionSpec("Infestation", "minecraft:infestation", null, null, 180, null, null));
        specs.put("luck", new PotionSpec("Luck", "minecraft:luck", null, null, 300, null, null));
        return specs;
    }

    /**
     * The number is the highest level a wish may ask for. Some keys differ from their ids, as
     * sweeping edge maps to minecraft:sweeping and the curses to binding_curse and
     * vanishing_curse.
     */
    private static Map<String, EnchantedBookSpec> buildEnchantedBookSpecs() {
        Map<String, EnchantedBookSpec> specs = new HashMap<>();
        specs.put("aqua affinity", new EnchantedBookSpec("Aqua Affinity", "minecraft:aqua_affinity", 1));
        specs.put("bane of arthropods", new EnchantedBookSpec("Bane of Arthropods", "minecraft:bane_of_arthropods", 5));
        specs.put("blast protection", new EnchantedBookSpec("Blast Protection", "minecraft:blast_protection", 4));
        specs.put("channeling", new EnchantedBookSpec("Channeling", "minecraft:channeling", 1));
        specs.put("curse of binding", new EnchantedBookSpec("Curse of Binding", "minecraft:binding_curse", 1));
        specs.put("curse of vanishing", new EnchantedBookSpec("Curse of Vanishing", "minecraft:vanishing_curse", 1));
        specs.put("depth strider", new EnchantedBookSpec("Depth Strider", "minecraft:depth_strider", 3));
        specs.put("efficiency", new EnchantedBookSpec("Efficiency", "minecraft:efficiency", 5));
        specs.put("feather falling", new EnchantedBookSpec("Feather Falling", "minecraft:feather_falling", 4));
        specs.put("fire aspect", new EnchantedBookSpec("Fire Aspect", "minecraft:fire_aspect", 2));
        specs.put("fire protection", new EnchantedBookSpec("Fire Protection", "minecraft:fire_protection", 4));
        specs.put("flame", new EnchantedBookSpec("Flame", "minecraft:flame", 1));
        specs.put("fortune", new EnchantedBookSpec("Fortune", "minecraft:fortune", 3));
        specs.put("frost walker", new EnchantedBookSpec("Frost Walker", "minecraft:frost_walker", 2));
        specs.put("impaling", new EnchantedBookSpec("Impaling", "minecraft:impaling", 5));
        specs.put("infinity", new EnchantedBookSpec("Infinity", "minecraft:infinity", 1));
        specs.put("knockback", new EnchantedBookSpec("Knockback", "minecraft:knockback", 2));
        specs.put("looting", new EnchantedBookSpec("Looting", "minecraft:looting", 3));
        specs.put("loyalty", new EnchantedBookSpec("Loyalty", "minecraft:loyalty", 3));
        specs.put("luck of the sea", new EnchantedBookSpec("Luck of the Sea", "minecraft:luck_of_the_sea", 3));
        specs.put("lure", new EnchantedBookSpec("Lure", "minecraft:lure", 3));
        specs.put("mending", new EnchantedBookSpec("Mending", "minecraft:mending", 1));
        specs.put("quick charge", new EnchantedBookSpec("Quick Charge", "minecraft:quick_charge", 3));
        specs.put("piercing", new EnchantedBookSpec("Piercing", "minecraft:piercing", 4));
        specs.put("multishot", new EnchantedBookSpec("Multishot", "minecraft:multishot", 1));
        specs.put("power", new EnchantedBookSpec("Power", "minecraft:power", 5));
        specs.put("projectile protection", new EnchantedBookSpec("Projectile Protection", "minecraft:projectile_protection", 4));
        specs.put("protection", new EnchantedBookSpec("Protection", "minecraft:protection", 4));
        specs.put("punch", new EnchantedBookSpec("Punch", "minecraft:punch", 2));
        specs.put("respiration", new EnchantedBookSpec("Respiration", "minecraft:respiration", 3));
        specs.put("riptide", new EnchantedBookSpec("Riptide", "minecraft:riptide", 3));
        specs.put("sharpness", new EnchantedBookSpec("Sharpness", "minecraft:sharpness", 5));
        specs.put("silk touch", new EnchantedBookSpec("Silk Touch", "minecraft:silk_touch", 1));
        specs.put("smite", new EnchantedBookSpec("Smite", "minecraft:smite", 5));
        specs.put("soul speed", new EnchantedBookSpec("Soul Speed", "minecraft:soul_speed", 3));
        specs.put("sweeping edge", new EnchantedBookSpec("Sweeping Edge", "minecraft:sweeping", 3));
        specs.put("thorns", new EnchantedBookSpec("Thorns", "minecraft:thorns", 3));
        specs.put("unbreaking", new EnchantedBookSpec("Unbreaking", "minecraft:unbreaking", 3));
        return specs;
    }

    /**
     * Minutes unpadded and seconds padded to two digits: 90 gives 1:30, 5 gives 0:05, and any
     * negative value prints 0:00.
     */
    private static String formatMMSS(int totalSeconds) {
        int mm = Math.max(0, totalSeconds) / 60;
        int ss = Math.max(0, totalSeconds) % 60;
        return String.format("%d:%02d", mm, ss);
    }

    /**
     * Lingering bottles show a quarter of the base time, at least 1 second: 480 gives 120 and 22
     * gives 5. Drinkable and splash bottles keep the base time.
     */
    private static int toShownPotionDurationSeconds(int baseSeconds, PotionItemType type) {
        int seconds = Math.max(1, baseSeconds);
        return switch (type) {
            case DRINK -> seconds;
            case SPLASH -> seconds;
            case LINGERING -> Math.max(1, seconds / 4);
        };
    }

    /**
     * Unlike resolveItem's own normalization, this also turns underscores into spaces:
     * "Night_Vision!" becomes "night vision".
     */
    private static String normalizeForMatch(String text) {
        return text.toLowerCase(Locale.ROOT)
                .replaceAll("[^a-z0-9\\s]", " ")
                .replaceAll("\\s+", " ")
                .trim();
    }

    private static boolean looksLikePotionWish(String query) {
        if (query == null) {
            return false;
        }
        String q = normalizeForMatch(query);
        return q.contains("potion") || q.startsWith("splash ") || q.startsWith("lingering ");
    }

    private static Wish parseWish(String middle) {
        if (middle == null) {
            return null;
        }

        String cleaned = middle.replace('\n', ' ').replace('\r', ' ').trim();

        Matcher askMatcher = Pattern.compile("\\bcan\\s+i\\s+have\\b\\s*(.+)$", Pattern.CASE_INSENSITIVE)
                .matcher(cleaned);
        if (!askMatcher.find()) {
            return null;
        }

        String requestPart = askMatcher.group(1).trim();
        if (requestPart.isEmpty()) {
            return null;
        }

        Matcher numberMatcher = NUMBER_PATTERN.matcher(requestPart);
        if (!numberMatcher.find()) {
            return null;
        }

        int count;
        try {
            count = Integer.parseInt(numberMatcher.group(1));
        } catch (NumberFormatException e) {
            return null;
        }

        if (count <= 0) {
            return null;
        }

        if (count > MAX_WISH_COUNT) {
            count = MAX_WISH_COUNT;
        }

        String afterNumber = requestPart.substring(numberMatcher.end()).trim();
        if (afterNumber.isEmpty()) {
            return null;
        }

        afterNumber = afterNumber.toLowerCase(Locale.ROOT);
        // Fillers are stripped in this order: one leading x or of, then please, then minecraft,
        // then request phrases anywhere. "of please diamonds" loses both, but "please of diamonds"
        // keeps the "of".
        afterNumber = afterNumber.replaceAll("^(x|of)\\s+", "");
        afterNumber = afterNumber.replaceAll("^(please\\s+)?", "");
        afterNumber = afterNumber.replaceAll("^(minecraft\\s+)?", "");
        afterNumber = afterNumber.replaceAll("\\b(can\\s+we\\s+have|i\\s+want|give\\s+me|gimme|get\\s+me)\\b", " ");
        afterNumber = afterNumber.replaceAll("\\s+", " ").trim();

        if (afterNumber.isEmpty()) {
            return null;
        }

        Integer durationSeconds = null;
        // A trailing m:ss sets a duration: "potion of swiftness 8:00" gives 480 seconds. Seconds
        // above 59 are clamped, so 3:75 gives 239. The lazy name group keeps the time out of the
        // query.
        Matcher durationMatcher = Pattern.compile("(.+?)\\s+(\\d+):(\\d{1,2})$").matcher(afterNumber);
        if (durationMatcher.matches()) {
            afterNumber = durationMatcher.group(1).trim();
            int mm = Integer.parseInt(durationMatcher.group(2));
            int ss = Integer.parseInt(durationMatcher.group(3));
            durationSeconds = mm * 60 + Math.min(ss, 59);
        }

        return new Wish(count, afterNumber, durationSeconds);
    }

    /**
     * Count is already within 1..1000; durationSeconds is null when no time was typed.
     */
    private record Wish(int count, String itemQuery, Integer durationSeconds) {}

    private record PotionSpec(
            String displayName,
            String potionId,
            String extendedPotionId,
            String strongPotionId,
            Integer defaultSeconds,
            Integer extendedSeconds,
            Integer strongSeconds
    ) {
        /**
         * A typed time is compared with each variant's shown time for the bottle form, within one
         * second, in the order normal, extended, strong; no match returns null. With no time, ii
         * wins over extended, and a variant that does not exist falls back to normal. For
         * lingering Slowness (90, 240, 20), 1:00 matches extended, since 240 / 4 = 60.
         */
        private Integer resolveDuration(Integer requestedShownSeconds, PotionItemType itemType, boolean extendedRequested, boolean strongRequested) {
            if (defaultSeconds == null) {
                return null;
            }
            if (requestedShownSeconds != null) {
                int requested = Math.max(1, requestedShownSeconds);
                int normalShown = toShownPotionDurationSeconds(defaultSeconds, itemType);
                if (near(requested, normalShown)) {
                    return defaultSeconds;
                }
                if (extendedSeconds != null) {
                    int extendedShown = toShownPotionDurationSeconds(extendedSeconds, itemType);
                    if (near(requested, extendedShown)) {
                        return extendedSeconds;
                    }
                }
                if (strongSeconds != null) {
                    int strongShown = toShownPotionDurationSeconds(strongSeconds, itemType);
                    if (near(requested, strongShown)) {
                        return strongSeconds;
                    }
                }
                return null;
            }
            if (strongRequested && strongSeconds != null) {
                return strongSeconds;
            }
            if (extendedRequested && extendedSeconds != null) {
                return extendedSeconds;
            }
            return defaultSeconds;
        }

        /**
         * One second either way: for an expected 22, both 0:21 and 0:23 match.
         */
        private boolean near(int requested, int expected) {
            return Math.abs(requested - expected) <= 1;
        }

        /**
         * The strong id is also returned when ii is asked for on a potion with no strong time, as
         * healing ii gives strong_healing.
         */
        private String potionIdForDuration(Integer resolvedDuration, boolean extendedRequested, boolean strongRequested) {
            if (strongPotionId != null) {
                // This returns the strong id whenever the resolved duration equals strongSeconds,
                // even if "ii" was not asked for, unless the normal potion lasts as long.
                if ((strongRequested && strongSeconds == null) || (strongSeconds != null && resolvedDuration != null && resolvedDuration.equals(strongSeconds)
                        && (strongRequested || !strongSeconds.equals(defaultSeconds)))) {
                    return strongPotionId;
                }
            }

            // The extended id depends on the duration alone, whether or not "extended" was typed:
            // "potion of swiftness 8:00" gets long_swiftness.
            if (extendedPotionId != null && extendedSeconds != null && resolvedDuration != null && resolvedDuration.equals(extendedSeconds)) {
                return extendedPotionId;
            }
            return potionId;
        }
    }

    /**
     * Arrow times are compared exactly, with no bottle conversion and no one-second tolerance.
     */
    private record ArrowSpec(
            String displayName,
            String potionId,
            String extendedPotionId,
            Integer defaultSeconds,
            Integer extendedSeconds
    ) {
        /**
         * An exact time for normal or extended wins. Any other time is ignored rather than
         * rejected, falling back to extended if asked for, else normal: "arrow of poison 0:07"
         * yields the 5-second arrow. An instant arrow resolves to null.
         */
        private Integer resolveDuration(Integer requestedSeconds, boolean extendedRequested) {
            if (defaultSeconds == null) {
                return null;
            }
            if (requestedSeconds != null) {
                if (requestedSeconds.equals(defaultSeconds)) {
                    return requestedSeconds;
                }
                if (extendedSeconds != null && requestedSeconds.equals(extendedSeconds)) {
                    return requestedSeconds;
                }
            }
            if (extendedRequested && extendedSeconds != null) {
                return extendedSeconds;
            }
            return defaultSeconds;
        }

        /**
         * The extended id only when the duration equals extendedSeconds; instant arrows always use
         * the base id.
         */
        private String potionIdForDuration(Integer resolvedDuration) {
            if (extendedPotionId != null && extendedSeconds != null && resolvedDuration != null && resolvedDuration.equals(extendedSeconds)) {
                return extendedPotionId;
            }
            return potionId;
        }
    }

    private record ParsedArrowWish(ArrowSpec spec, Integer durationSeconds, boolean extended) {}

    /**
     * durationSeconds is the shown time used in the subtitle, not the drinkable time.
     */
    private record ParsedPotionWish(PotionItemType itemType, String displayName, String potionId, Integer durationSeconds) {}
    private record EnchantedBookSpec(String displayName, String enchantmentId, int maxLevel) {}
    private record ParsedEnchantedBookWish(EnchantedBookSpec spec, int level) {}

    /**
     * Each bottle form carries its item id for the summon command and its subtitle prefix.
     */
    private enum PotionItemType {
        DRINK("potion", "Potion"),
        SPLASH("splash_potion", "Splash Potion"),
        LINGERING("lingering_potion", "Lingering Potion");

        private final String itemId;
        private final String displayPrefix;

        PotionItemType(String itemId, String displayPrefix) {
            this.itemId = itemId;
            this.displayPrefix = displayPrefix;
        }

        private String itemId() {
            return itemId;
        }

        private String displayPrefix() {
            return displayPrefix;
        }
    }

    /**
     * material is one lower-case token as typed, used as the prefix of each piece id.
     */
    private record FullSetWish(String material, FullSetType type) {}

    private enum FullSetType {
        ARMOR,
        TOOLS
    }

    /**
     * The level is stored because the entity id is looked up in that level; pos is where the anvil
     * was when created, the start of the downward search.
     */
    private record PendingAnvilCleanup(ServerLevel level, int entityId, long cleanupTick, BlockPos pos) {}

    /**
     * Mutable job: each markSpawned call lowers remaining by one and moves nextSpawnTick on. Only
     * the tick handler changes it after creation.
     */
    private static final class PendingWishRain {
        private final UUID playerId;
        private final Item item;
        private int remaining;
        private long nextSpawnTick;
        private final long intervalTicks;

        private PendingWishRain(UUID playerId, Item item, int remaining, long nextSpawnTick, long intervalTicks) {
            this.playerId = playerId;
            this.item = item;
            this.remaining = remaining;
            this.nextSpawnTick = nextSpawnTick;
            this.intervalTicks = intervalTicks;
        }

        private UUID playerId() {
            return playerId;
        }

        private Item item() {
            return item;
        }

        private int remaining() {
            return remaining;
        }

        private long nextSpawnTick() {
            return nextSpawnTick;
        }

        private long intervalTicks() {
            return intervalTicks;
        }

        /**
         * Called once per spawned item, with the tick at which the next item is due.
         */
        private void markSpawned(long nextTick) {
            remaining -= 1;
            nextSpawnTick = nextTick;
        }
    }
}
