/*
 * Runs the prayer ritual: a player on the Gods Carpet starts a session, timed through
 * onToggleMeditation or manual through onRightClickBlock, and is seated on a spawned armor stand.
 * onServerTick advances every session each tick. Timed sessions turn into fractional prayer
 * progress stored through GodsPrayerData and end at zero ticks with a one-hour cooldown. At 100
 * progress the player is unlocked, shown a title and entered into the ascension, fall-immunity and
 * trust-dialog tables, which later ticks and onLivingFall drain. Client state goes out as
 * MeditationSyncPacket on change, every second for idle players, and on login, respawn and
 * dimension change. Session state lives only in static UUID-keyed maps, while the prayer values
 * are carried across death by onPlayerClone.
 */
package com.zenvevo.ohgods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PacketDistributor;

import org.joml.Vector3f;

public final class MeditationHandler {
    /**
     * 20*60*5 = 6000 ticks, five minutes at 20 ticks per second. It is both the full length of a
     * timed session and the largest saved remainder that is accepted.
     */
    static final int PRAYER_SESSION_TICKS = 20 * 60 * 5;
    /**
     * 72000 ticks, one hour, set as the wait after a completed timed session.
     */
    private static final long COOLDOWN_TICKS = 20L * 60L * 60L;
    /**
     * 12000 ticks, ten minutes, cut from a pending cooldown each time the player wakes up.
     */
    private static final long SLEEP_REDUCTION_TICKS = 20L * 60L * 10L;
    /**
     * Points one full timed session yields at no ring boost. Three sessions give 102, capped to
     * 100, which unlocks; a 50% boost gives 51 per session, so two sessions are enough.
     */
    private static final int PROGRESS_PER_SESSION = 34;
    /**
     * Length in ticks of the ascension; the fall-immunity and trust-dialog deadlines are offsets
     * from its end.
     */
    private static final int ASCENSION_TICKS = 120;

    private MeditationHandler() {
    }

    private static final Style POWER_TITLE_STYLE = Style.f_131099_
            .m_131148_(TextColor.m_131266_(0x8E44FF))
            .m_131136_(true);
    private static final Style POWER_SUBTITLE_STYLE = Style.f_131099_
            .m_131148_(TextColor.m_131266_(0xC6A3FF))
            .m_131136_(true);
    private static final Style WARN_STYLE = Style.f_131099_
            .m_131148_(TextColor.m_131266_(0xFFD84A))
            .m_131136_(true);

    /**
     * Active sessions by player UUID; presence here is what isInPrayerPosture and the tick loop
     * treat as meditating, and nothing here survives a server restart.
     */
    private static final Map<UUID, MeditationSession> SESSIONS = new HashMap<>();
    /**
     * Running ascensions; tickAscensionEffects drops each once its endTick passes or its player is
     * offline.
     */
    private static final List<AscensionEvent> ASCENSIONS = new ArrayList<>();
    /**
     * Tick up to which the player's falls are cancelled; onLivingFall removes an entry on the
     * first fall after that tick.
     */
    private static final Map<UUID, Long> FALL_IMMUNE_UNTIL = new HashMap<>();
    /**
     * Tick after which the trust dialog may be sent; tickTrustDialogs removes an entry once sent
     * or when the player is offline.
     */
    private static final Map<UUID, Long> TRUST_DIALOG_READY_AT = new HashMap<>();

    public static boolean isInPrayerPosture(ServerPlayer player) {
        // True for both timed and manual sessions.
        return player != null && SESSIONS.containsKey(player.m_20148_());
    }

    public static void onToggleMeditation(ServerPlayer player) {
        if (player == null) {
            return;
        }

        // Once unlocked the toggle does nothing at all, including stopping a session.
        if (GodsPrayerData.isUnlocked(player)) {
            return;
        }

        UUID id = player.m_20148_();
        long now = player.m_284548_().m_46467_();
        // A second toggle ends any running session, saving a timed session's remaining ticks so
        // the next one resumes instead of restarting.
        if (SESSIONS.containsKey(id)) {
            stopMeditation(player, false, true);
            return;
        }

        if (!isOnGodsCarpet(player)) {
            player.m_213846_(Component.m_237113_("You can pray only on Gods Carpet.").m_6270_(WARN_STYLE));
            return;
        }

        long nextPrayAt = GodsPrayerData.getNextPrayAt(player);
        if (now < nextPrayAt) {
            // Still on cooldown: only the remaining seconds are sent for display and no session
            // starts.
            sync(player, false, GodsPrayerData.getPrayerProgress(player), 0, secondsRemaining(nextPrayAt - now), false);
            return;
        }

        // This path always starts a timed session; manual ones come only from onRightClickBlock.
        startMeditation(player, MeditationMode.TIMED);
    }

    public static void onManualStopRequest(ServerPlayer player) {
        if (player == null) {
            return;
        }

        // Only manual sessions stop here; a timed session ignores the request.
        MeditationSession existing = SESSIONS.get(player.m_20148_());
        if (existing != null && existing.mode == MeditationMode.MANUAL) {
            stopMeditation(player, false, false);
        }
    }

    private static void startMeditation(ServerPlayer player, MeditationMode mode) {
        UUID id = player.m_20148_();
        long now = player.m_284548_().m_46467_();

        int savedTicksLeft = GodsPrayerData.getPrayerTicksLeft(player);
        // A stored remainder of zero or less, or above 6000, is replaced by a full session and
        // written back, so a finished or bad value never gives an instant or overlong session.
        if (savedTicksLeft <= 0 || savedTicksLeft > PRAYER_SESSION_TICKS) {
            savedTicksLeft = PRAYER_SESSION_TICKS;
            GodsPrayerData.setPrayerTicksLeft(player, savedTicksLeft);
        }

        // The seat is null if the stand cannot be created; the session then runs without one and
        // no seat is later remounted or removed.
        ArmorStand seat = createSeat(player);
        UUID seatId = seat != null ? seat.m_20148_() : null;

        // Manual sessions carry no countdown, so they never finish by time and earn no progress.
        int ticksRemaining = mode == MeditationMode.TIMED ? savedTicksLeft : 0;
        // The last-synced fields start at -1, so the first tick always differs and sends an
        // update.
        SESSIONS.put(id, new MeditationSession(now, ticksRemaining, 0.0D, -1, -1, seatId, mode));
        if (seat != null) {
            player.m_7998_(seat, true);
        }
        player.m_20256_(Vec3.f_82478_);

        int prayerSecs = mode == MeditationMode.TIMED ? secondsRemaining(savedTicksLeft) : 0;
        sync(player, true, GodsPrayerData.getPrayerProgress(player), prayerSecs, 0, false);
    }

    private static void stopMeditation(ServerPlayer player, boolean finished, boolean saveTimedProgress) {
        UUID id = player.m_20148_();
        MeditationSession removed = SESSIONS.remove(id);

        // Only a timed session stopped with saveTimedProgress keeps its countdown. Example:
        // stopped after 2000 ticks, 4000 are stored and the next session starts from 4000.
        if (removed != null && removed.mode == MeditationMode.TIMED && saveTimedProgress) {
            GodsPrayerData.setPrayerTicksLeft(player, removed.ticksRemaining);
        }

        // Removes the effect the tick loop reapplies every tick.
        player.m_21195_(MobEffects.f_19610_);
        player.m_20124_(Pose.STANDING);

        if (player.m_20159_()) {
            player.m_8127_();
        }
        // The seat is searched for in every level by UUID, so it is removed even after a dimension
        // change.
        removeSeat(player.m_284548_().m_7654_(), removed);

        // Finishing callers send their own sync with the new cooldown or unlock state, so this one
        // is skipped.
        if (!finished) {
            long now = player.m_284548_().m_46467_();
            long nextPrayAt = GodsPrayerData.getNextPrayAt(player);
            int cooldownSecs = now < nextPrayAt ? secondsRemaining(nextPrayAt - now) : 0;
            sync(player, false, GodsPrayerData.getPrayerProgress(player), 0, cooldownSecs, GodsPrayerData.isUnlocked(player));
        }
    }

    private static void finishPrayerSession(ServerPlayer player) {
        long now = player.m_284548_().m_46467_();
        // The cooldown is an absolute game tick, compared later against the level's current tick.
        long cooldownUntil = now + COOLDOWN_TICKS;
        GodsPrayerData.setNextPrayAt(player, cooldownUntil);
        // Reset to a full session so the next prayer after the cooldown does not resume an empty
        // remainder.
        GodsPrayerData.setPrayerTicksLeft(player, PRAYER_SESSION_TICKS);
        stopMeditation(player, true, false);

        int progress = GodsPrayerData.getPrayerProgress(player);
        // The cooldown just set is exactly 72000 ticks, so 3600 seconds is sent without rereading
        // it.
        sync(player, false, progress, 0, secondsRemaining(COOLDOWN_TICKS), GodsPrayerData.isUnlocked(player));
    }

    /**
     * Every state push in this class goes through here as one packet to this player only, each
     * also carrying the wishes left today from WishChatHandler.
     */
    private static void sync(ServerPlayer player, boolean meditating, int progressPercent, int prayerSecsRemaining, int cooldownSecsRemaining, boolean unlocked) {
        OhGodsNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new MeditationSyncPacket(
                        meditating,
                        progressPercent,
                        prayerSecsRemaining,
                        cooldownSecsRemaining,
                        unlocked,
                        WishChatHandler.getWishesLeftToday(player)
                )
        );
    }

    /**
     * Idle-state push for login, respawn and dimension change; unlike stopMeditation it reports no
     * cooldown once unlocked.
     */
    private static void syncCurrentState(ServerPlayer player) {
        if (player == null) {
            return;
        }

        boolean unlocked = GodsPrayerData.isUnlocked(player);
        int progress = GodsPrayerData.getPrayerProgress(player);
        long now = player.m_284548_().m_46467_();
        long nextPrayAt = GodsPrayerData.getNextPrayAt(player);
        int cooldownSecs = (!unlocked && now < nextPrayAt) ? secondsRemaining(nextPrayAt - now) : 0;
        sync(player, false, progress, 0, cooldownSecs, unlocked);
    }

    /**
     * Sends the live session state if one exists, with a countdown only for timed sessions,
     * otherwise the idle state.
     */
    public static void syncForPlayer(ServerPlayer player) {
        if (player == null) {
            return;
        }

        MeditationSession session = SESSIONS.get(player.m_20148_());
        if (session != null) {
            int progress = GodsPrayerData.getPrayerProgress(player);
            int prayerSecsRemaining = session.mode == MeditationMode.TIMED ? secondsRemaining(session.ticksRemaining) : 0;
            sync(
                    player,
                    true,
                    progress,
                    prayerSecsRemaining,
                    0,
                    GodsPrayerData.isUnlocked(player)
            );
            return;
        }

        syncCurrentState(player);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the end phase is handled, so each session advances exactly one step per server
        // tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        long now = event.getServer().m_129783_().m_46467_();
        tickAscensionEffects(event.getServer());
        tickTrustDialogs(event.getServer(), now);

        // Idle players are refreshed every 20 ticks, about once a second, so a cooldown keeps
        // counting on the client; meditating players are skipped because the loop below syncs them
        // on change.
        boolean shouldPulseSync = now % 20L == 0L;
        for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) {
            if (SESSIONS.containsKey(player.m_20148_())) {
                continue;
            }
            if (shouldPulseSync) {
                boolean unlocked = GodsPrayerData.isUnlocked(player);
                long nextPrayAt = GodsPrayerData.getNextPrayAt(player);
                int cooldownSecs = (!unlocked && now < nextPrayAt) ? secondsRemaining(nextPrayAt - now) : 0;
                sync(player, false, GodsPrayerData.getPrayerProgress(player), 0, cooldownSecs, unlocked);
            }
        }

        if (SESSIONS.isEmpty()) {
            return;
        }

        // Iterates a copy because stopMeditation and finishPrayerSession remove from SESSIONS
        // inside the loop; the copy shares the session objects, so field changes still reach
        // SESSIONS.
        Map<UUID, MeditationSession> snapshot = new HashMap<>(SESSIONS);
        for (Map.Entry<UUID, MeditationSession> entry : snapshot.entrySet()) {
            UUID id = entry.getKey();
            MeditationSession session = entry.getValue();

            ServerPlayer player = event.getServer().m_6846_().m_11259_(id);
            // Sessions of players who left or are not alive are dropped with their seat, without
            // saving the remaining ticks.
            if (player == null || !player.m_6084_()) {
                removeSeat(event.getServer(), session);
                SESSIONS.remove(id);
                continue;
            }
            if (!SESSIONS.containsKey(id)) {
                continue;
            }

            // Remounts the player on the stored seat if they are no longer riding, keeping them in
            // place.
            if (!player.m_20159_() && session.seatEntityId != null) {
                Entity e = findEntity(event.getServer(), session.seatEntityId);
                if (e != null) {
                    player.m_7998_(e, true);
                }
            }
            player.m_20256_(Vec3.f_82478_);
            // Reapplied each tick for 40 ticks, so it lapses within two seconds after the loop
            // stops renewing it.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 1, true, false));
            if (session.mode == MeditationMode.TIMED) {
                spawnMeditationParticles(player);
            }

            if (session.mode == MeditationMode.TIMED) {
                session.ticksRemaining--;
                int ringBoostPercent = ModContent.getBestRingBoostPercent(player);
                double ringMultiplier = 1.0D + (ringBoostPercent / 100.0D);
                // Progress accrues in fractions: at no boost each tick adds 34/6000, about
                // 0.00567, so the first whole point lands after 177 ticks and 34 after all 6000; a
                // 50% boost makes the multiplier 1.5.
                session.progressCarry += PROGRESS_PER_SESSION * ringMultiplier / PRAYER_SESSION_TICKS;
            }

            int currentProgress = GodsPrayerData.getPrayerProgress(player);
            // Only the whole part moves into stored progress, capped at 100; the fraction stays in
            // progressCarry for later ticks.
            int addNow = session.mode == MeditationMode.TIMED ? (int) Math.floor(session.progressCarry) : 0;
            if (addNow > 0) {
                session.progressCarry -= addNow;
                int newProgress = Math.min(100, currentProgress + addNow);
                GodsPrayerData.setPrayerProgress(player, newProgress);
                currentProgress = newProgress;
            }

            boolean unlocked = GodsPrayerData.isUnlocked(player);
            // Unlocking ends the session at once, even mid-timer, with finished set so no
            // remainder is saved and the final sync reports 100 and unlocked.
            if (!unlocked && currentProgress >= 100) {
                GodsPrayerData.setUnlocked(player, true);
                GodsPrayerData.setPrayerProgress(player, 100);
                stopMeditation(player, true, false);
                // 6, 90 and 10 are the title fade-in, stay and fade-out in ticks, sent before the
                // text so they apply to it.
                player.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(6, 90, 10));
                player.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(Component.m_237113_("The Gods grant you power").m_6270_(POWER_TITLE_STYLE)));
                player.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(Component.m_237113_("Oh Player of this World we trust you.").m_6270_(POWER_SUBTITLE_STYLE)));
                triggerAscension(player);
                sync(player, false, 100, 0, 0, true);
                continue;
            }

            int progressPercent = GodsPrayerData.getPrayerProgress(player);
            int prayerSecsRemaining = session.mode == MeditationMode.TIMED ? secondsRemaining(session.ticksRemaining) : 0;
            // Sends only when percent or shown seconds changed, about once a second for timed
            // sessions and once at the start for manual ones.
            if (session.lastSyncedPercent != progressPercent || session.lastSyncedSeconds != prayerSecsRemaining) {
                sync(player, true, progressPercent, prayerSecsRemaining, 0, false);
                session.lastSyncedPercent = progressPercent;
                session.lastSyncedSeconds = prayerSecsRemaining;
            }

            // A timed session reaching zero completes here, after this tick's progress has been
            // added.
            if (session.mode == MeditationMode.TIMED && session.ticksRemaining <= 0) {
                finishPrayerSession(player);
            } else {
                SESSIONS.put(id, session);
            }
        }
    }

    @SubscribeEvent
    public static void onGameModeChange(PlayerEvent.PlayerChangeGameModeEvent event) {
        ServerPlayer player = (ServerPlayer) event.getEntity();
        if (player == null) {
            return;
        }

        // Without the creative-lock game rule every mode change is allowed.
        boolean lockCreative = OhGodsGameRules.isCreativeLockEnabled(player.m_284548_());
        if (!lockCreative) {
            return;
        }

        // Only a switch into creative by a player not yet unlocked is cancelled.
        if (event.getNewGameMode() == GameType.CREATIVE && !GodsPrayerData.isUnlocked(player)) {
            event.setCanceled(true);
            player.m_213846_(Component.m_237113_("The Gods do not permit Creative power yet."));
        }
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // The event fires once per hand; keeping only the main hand stops one click toggling
        // twice.
        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }

        if (!player.m_6144_()) {
            return;
        }

        if (!isOnGodsCarpet(player)) {
            return;
        }

        MeditationSession existing = SESSIONS.get(player.m_20148_());
        // A manual session toggles off; a running timed session is left alone, though the event is
        // still cancelled.
        if (existing != null && existing.mode == MeditationMode.MANUAL) {
            stopMeditation(player, false, false);
        } else if (existing == null) {
            startMeditation(player, MeditationMode.MANUAL);
        }

        // Every path reaching here cancels the event, so the block's normal interaction never
        // runs.
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onPlayerWakeUp(PlayerWakeUpEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        if (GodsPrayerData.isUnlocked(player)) {
            return;
        }

        long now = player.m_284548_().m_46467_();
        long next = GodsPrayerData.getNextPrayAt(player);
        // Nothing to shorten when no cooldown is pending.
        if (next <= now) {
            return;
        }

        // Example: now 1000 and next 50000 gives 38000; with next 5000 the result -7000 is clamped
        // to now, ending the cooldown.
        GodsPrayerData.setNextPrayAt(player, Math.max(now, next - SLEEP_REDUCTION_TICKS));
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            syncCurrentState(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            syncCurrentState(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            syncCurrentState(player);
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // Removed here so the tick loop never handles a dead player; the timed remainder is saved
        // and onPlayerClone copies it to the respawned player.
        MeditationSession session = SESSIONS.remove(player.m_20148_());
        if (session == null) {
            return;
        }

        if (session.mode == MeditationMode.TIMED) {
            GodsPrayerData.setPrayerTicksLeft(player, session.ticksRemaining);
        }
        removeSeat(player.m_284548_().m_7654_(), session);
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        if (!(event.getEntity() instanceof ServerPlayer newPlayer)) {
            return;
        }
        if (!(event.getOriginal() instanceof ServerPlayer oldPlayer)) {
            return;
        }
        // Only death clones are handled. Forge keeps none of the player's own persistent data on
        // respawn, so the four prayer values, the day's wishes and the guide book flag are copied
        // onto the new player under these keys.
        if (!event.isWasDeath()) {
            return;
        }

        newPlayer.getPersistentData().m_128405_(GodsPrayerData.TAG_PRAYER_PROGRESS, GodsPrayerData.getPrayerProgress(oldPlayer));
        newPlayer.getPersistentData().m_128379_(GodsPrayerData.TAG_UNLOCKED, GodsPrayerData.isUnlocked(oldPlayer));
        newPlayer.getPersistentData().m_128356_(GodsPrayerData.TAG_NEXT_PRAY_AT, GodsPrayerData.getNextPrayAt(oldPlayer));
        newPlayer.getPersistentData().m_128405_(GodsPrayerData.TAG_PRAYER_TICKS_LEFT, GodsPrayerData.getPrayerTicksLeft(oldPlayer));
        newPlayer.getPersistentData().m_128356_(GodsPrayerData.TAG_WISH_DAY, GodsPrayerData.getWishDay(oldPlayer));
        newPlayer.getPersistentData().m_128405_(GodsPrayerData.TAG_WISHES_USED_TODAY, GodsPrayerData.getWishesUsedToday(oldPlayer));
        newPlayer.getPersistentData().m_128379_(GuideBookHandler.TAG_GUIDE_GIVEN, oldPlayer.getPersistentData().m_128471_(GuideBookHandler.TAG_GUIDE_GIVEN));
    }

    /**
     * Example: unlocking at tick 1000 gives an ascension ending at 1120, a dialog ready from 1200
     * and falls cancelled through 1320.
     */
    private static void triggerAscension(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        long endTick = level.m_46467_() + ASCENSION_TICKS;
        ASCENSIONS.add(new AscensionEvent(player.m_20148_(), endTick, level.m_46462_()));
        FALL_IMMUNE_UNTIL.put(player.m_20148_(), endTick + 200L);
        TRUST_DIALOG_READY_AT.put(player.m_20148_(), endTick + 80L);

        // These level settings are replaced with 12000, 0, false, false when tickAscensionEffects
        // ends the ascension.
        level.m_8606_(0, 180, true, true);
        player.m_7292_(new MobEffectInstance(MobEffects.f_19620_, ASCENSION_TICKS, 1, false, false));
        // At unlock tick T this effect ends at T+200 and the dialog is ready at T+120+80, the same
        // tick, so tickTrustDialogs' two conditions clear together.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 200, 0, false, false));
    }

    private static void tickAscensionEffects(MinecraftServer server) {
        if (ASCENSIONS.isEmpty()) {
            return;
        }

        Iterator<AscensionEvent> it = ASCENSIONS.iterator();
        while (it.hasNext()) {
            AscensionEvent asc = it.next();
            ServerPlayer player = server.m_6846_().m_11259_(asc.playerId);
            if (player == null) {
                it.remove();
                continue;
            }

            ServerLevel level = player.m_284548_();
            long now = level.m_46467_();

            // Cleared every ascension tick, the same field onLivingFall clears, so nothing builds
            // up while it runs.
            player.f_19789_ = 0.0F;
            level.m_8767_(ParticleTypes.f_175827_, player.m_20185_(), player.m_20186_() + 1.2, player.m_20189_(), 10, 0.45, 0.7, 0.45, 0.01);
            level.m_8767_(new DustParticleOptions(new Vector3f(1.0F, 0.9F, 0.25F), 1.5F), player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 8, 0.4, 0.6, 0.4, 0.01);

            // Time is read from the player's current level, so endTick is compared against that
            // level's clock.
            if (now >= asc.endTick) {
                level.m_8606_(12_000, 0, false, false);
                if (!asc.wasNight) {
                    long day = level.m_46468_();
                    // Rounds the day time down to a whole 24000-tick day and adds 1000; e.g. 30500
                    // becomes 25000. Skipped when the wasNight flag was set at unlock.
                    level.m_8615_((day / 24000L) * 24000L + 1000L);
                }
                it.remove();
            }
        }
    }

    private static void tickTrustDialogs(MinecraftServer server, long now) {
        if (TRUST_DIALOG_READY_AT.isEmpty()) {
            return;
        }

        Iterator<Map.Entry<UUID, Long>> it = TRUST_DIALOG_READY_AT.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Long> entry = it.next();
            ServerPlayer player = server.m_6846_().m_11259_(entry.getKey());
            if (player == null) {
                it.remove();
                continue;
            }

            // Not yet due: the entry stays for a later tick.
            if (now < entry.getValue()) {
                continue;
            }

            // Waits while the effect from triggerAscension is active, so the dialog can open later
            // than the stored tick.
            if (player.m_21023_(MobEffects.f_19591_)) {
                continue;
            }

            OhGodsNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new OpenTrustDialogPacket());
            it.remove();
        }
    }

    @SubscribeEvent
    public static void onLivingFall(LivingFallEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        Long until = FALL_IMMUNE_UNTIL.get(player.m_20148_());
        if (until == null) {
            return;
        }

        long now = player.m_284548_().m_46467_();
        // The bound is inclusive; the first fall after it removes the entry, so no separate timer
        // is needed.
        if (now <= until) {
            event.setCanceled(true);
            player.f_19789_ = 0.0F;
        } else {
            FALL_IMMUNE_UNTIL.remove(player.m_20148_());
        }
    }

    /**
     * Per-player state of one session; ticksRemaining, progressCarry and the last-synced fields
     * change each tick while the entry stays in SESSIONS.
     */
    private static final class MeditationSession {
        private final long startTick;
        private int ticksRemaining;
        /**
         * Progress not yet moved into stored progress; below 1 after each tick's transfer.
         */
        private double progressCarry;
        /**
         * Last values sent, so a packet goes out only on change; -1 means nothing sent yet.
         */
        private int lastSyncedPercent;
        private int lastSyncedSeconds;
        /**
         * Null when no seat was created.
         */
        private final UUID seatEntityId;
        private final MeditationMode mode;

        private MeditationSession(long startTick, int ticksRemaining, double progressCarry, int lastSyncedPercent, int lastSyncedSeconds, UUID seatEntityId, MeditationMode mode) {
            this.startTick = startTick;
            this.ticksRemaining = ticksRemaining;
            this.progressCarry = progressCarry;
            this.lastSyncedPercent = lastSyncedPercent;
            this.lastSyncedSeconds = lastSyncedSeconds;
            this.seatEntityId = seatEntityId;
            this.mode = mode;
        }
    }

    /**
     * TIMED counts down and earns progress; MANUAL only holds the session until stopped.
     */
    private enum MeditationMode {
        TIMED,
        MANUAL
    }

    private static int secondsRemaining(long ticks) {
        // Rounds up to whole seconds: 1 to 20 ticks give 1, 21 give 2, and zero or negative gives
        // 0.
        return (int) Math.max(0L, (ticks + 19L) / 20L);
    }

    private static ArmorStand createSeat(ServerPlayer player) {
        // Null when the entity cannot be created.
        ArmorStand seat = EntityType.f_20529_.m_20615_(player.m_284548_());
        if (seat == null) {
            return null;
        }

        // Place the seat below the player so the mounted player sits low on the carpet.
        seat.m_7678_(player.m_20185_(), player.m_20186_() - 1.95D, player.m_20189_(), player.m_146908_(), 0.0F);
        // The stand is configured before being added to the level.
        seat.m_6842_(true);
        seat.m_20242_(true);
        seat.m_20331_(true);
        seat.m_20225_(true);
        player.m_284548_().m_7967_(seat);
        return seat;
    }

    private static void spawnMeditationParticles(ServerPlayer player) {
        long now = player.m_284548_().m_46467_();
        // Particles appear only on every fourth tick of the level clock.
        if (now % 4L != 0L) {
            return;
        }

        double x = player.m_20185_();
        double y = player.m_20186_() + 1.0D;
        double z = player.m_20189_();

        player.m_284548_().m_8767_(
                new DustParticleOptions(new Vector3f(1.0F, 0.88F, 0.22F), 1.5F),
                x, y, z,
                8,
                0.5D, 0.6D, 0.5D,
                0.02D
        );

        player.m_284548_().m_8767_(
                ParticleTypes.f_175827_,
                x, y + 0.25D, z,
                8,
                0.4D, 0.55D, 0.4D,
                0.006D
        );

        player.m_284548_().m_8767_(
                ParticleTypes.f_123810_,
                x, y + 0.1D, z,
                4,
                0.3D, 0.45D, 0.3D,
                0.004D
        );
    }

    private static void removeSeat(MinecraftServer server, MeditationSession session) {
        // Nothing to remove without a session or a seat.
        if (session == null || session.seatEntityId == null) {
            return;
        }

        Entity entity = findEntity(server, session.seatEntityId);
        if (entity != null) {
            entity.m_146870_();
        }
    }

    private static Entity findEntity(MinecraftServer server, UUID entityId) {
        // Checks each level in turn and returns the first match.
        for (ServerLevel level : server.m_129785_()) {
            Entity e = level.m_8791_(entityId);
            if (e != null) {
                return e;
            }
        }

        return null;
    }

    private static boolean isOnGodsCarpet(ServerPlayer player) {
        // Tests the block at this position against the carpet block, so the player must stand on
        // the carpet itself.
        BlockPos on = player.m_20097_();
        return player.m_9236_().m_8055_(on).m_60713_(ModContent.GODS_CARPET.get());
    }

    private static final class AscensionEvent {
        private final UUID playerId;
        private final long endTick;
        private final boolean wasNight;

        private AscensionEvent(UUID playerId, long endTick, boolean wasNight) {
            this.playerId = playerId;
            this.endTick = endTick;
            this.wasNight = wasNight;
        }
    }
}
