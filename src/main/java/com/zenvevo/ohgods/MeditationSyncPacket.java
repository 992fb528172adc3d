/*
 * Immutable record bundling meditation state: two flags, a progress percentage, two second counts,
 * and a wish count.
 */
package com.zenvevo.ohgods;

public record MeditationSyncPacket(
    boolean meditating,
    int progressPercent,
    int prayerSecondsRemaining,
    int cooldownSecondsRemaining,
    boolean unlocked,
    int wishesLeft
) {
}
