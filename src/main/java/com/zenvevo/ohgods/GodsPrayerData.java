/*
 * Reads and writes each player's prayer and wish state in the player's persistent NBT data, under
 * keys prefixed with ohgods_. Each getter reads straight from that compound, so a key that was
 * never written yields the tag default (0, 0L or false). Most numeric setters clamp out-of-range
 * values, so callers can pass computed values without checking them first.
 */
package com.zenvevo.ohgods;

import net.minecraft.server.level.ServerPlayer;

public final class GodsPrayerData {
    /**
     * These strings are the stored names in saved player data; renaming one makes existing saves
     * read that value as its default.
     */
    public static final String TAG_NEXT_PRAY_AT = "ohgods_nextPrayAt";
    public static final String TAG_PRAYER_PROGRESS = "ohgods_prayerProgress";
    public static final String TAG_UNLOCKED = "ohgods_unlocked";
    public static final String TAG_PRAYER_TICKS_LEFT = "ohgods_prayerTicksLeft";
    public static final String TAG_WISH_DAY = "ohgods_wishDay";
    public static final String TAG_WISHES_USED_TODAY = "ohgods_wishesUsedToday";

    private GodsPrayerData() {}

    public static long getNextPrayAt(ServerPlayer player) {
        return player.getPersistentData().m_128454_(TAG_NEXT_PRAY_AT);
    }

    /**
     * Stored as given with no clamping, unlike the other numeric setters.
     */
    public static void setNextPrayAt(ServerPlayer player, long gameTime) {
        player.getPersistentData().m_128356_(TAG_NEXT_PRAY_AT, gameTime);
    }

    public static int getPrayerProgress(ServerPlayer player) {
        return player.getPersistentData().m_128451_(TAG_PRAYER_PROGRESS);
    }

    public static void setPrayerProgress(ServerPlayer player, int percent) {
        // Clamped to 0–100; e.g. 130 stores 100 and −5 stores 0.
        int clamped = Math.max(0, Math.min(100, percent));
        player.getPersistentData().m_128405_(TAG_PRAYER_PROGRESS, clamped);
    }

    public static int getPrayerTicksLeft(ServerPlayer player) {
        return player.getPersistentData().m_128451_(TAG_PRAYER_TICKS_LEFT);
    }

    public static void setPrayerTicksLeft(ServerPlayer player, int ticksLeft) {
        // Negative counts are stored as 0, so a countdown that overshoots ends at zero.
        player.getPersistentData().m_128405_(TAG_PRAYER_TICKS_LEFT, Math.max(0, ticksLeft));
    }

    public static boolean isUnlocked(ServerPlayer player) {
        return player.getPersistentData().m_128471_(TAG_UNLOCKED);
    }

    public static void setUnlocked(ServerPlayer player, boolean unlocked) {
        player.getPersistentData().m_128379_(TAG_UNLOCKED, unlocked);
    }

    public static long getWishDay(ServerPlayer player) {
        return player.getPersistentData().m_128454_(TAG_WISH_DAY);
    }

    public static void setWishDay(ServerPlayer player, long day) {
        // Day numbers below zero are stored as 0.
        player.getPersistentData().m_128356_(TAG_WISH_DAY, Math.max(0L, day));
    }

    public static int getWishesUsedToday(ServerPlayer player) {
        return player.getPersistentData().m_128451_(TAG_WISHES_USED_TODAY);
    }

    public static void setWishesUsedToday(ServerPlayer player, int used) {
        // A negative count is stored as 0.
        player.getPersistentData().m_128405_(TAG_WISHES_USED_TODAY, Math.max(0, used));
    }
}
