/*
 * Registers a boolean game rule with default true under the player category, and reads its value
 * for a given level. The rule's type is built by reflection in createBooleanRule, which runs
 * during class initialization, so the first use of this class either registers the rule or fails
 * with an exception.
 */
package com.zenvevo.ohgods;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.function.BiConsumer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.GameRules;

public final class OhGodsGameRules {

    private OhGodsGameRules() {
    }

    /**
     * Registered once, when the class initializes; isCreativeLockEnabled reads it back through a
     * level's GameRules.
     */
    public static final GameRules.Key<GameRules.BooleanValue> LOCK_CREATIVE_UNTIL_TRUSTED = GameRules.m_46189_(
            "ohGodsLockCreativeUntilTrusted",
            GameRules.Category.PLAYER,
            createBooleanRule(true));

    public static boolean isCreativeLockEnabled(ServerLevel level) {
        GameRules rules = level.m_46469_();
        return rules.m_46207_(LOCK_CREATIVE_UNTIL_TRUSTED);
    }

    // Finds BooleanValue's static factory by signature, since it differs between versions.
    private static GameRules.Type<GameRules.BooleanValue> createBooleanRule(boolean defaultValue) {
        for (Method method : GameRules.BooleanValue.class.getDeclaredMethods()) {
            // Only static methods whose return type is a GameRules.Type are candidates.
            if (!Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            if (!GameRules.Type.class.isAssignableFrom(method.getReturnType())) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            // Two shapes are accepted, (boolean) and (boolean, BiConsumer), and the second is
            // given a no-op change callback; a failed invoke is swallowed so the loop tries the
            // next method.
            try {
                if (params.length == 1 && params[0] == boolean.class) {
                    return (GameRules.Type<GameRules.BooleanValue>) method.invoke(null, defaultValue);
                }
                if (params.length == 2 && params[0] == boolean.class && BiConsumer.class.isAssignableFrom(params[1])) {
                    BiConsumer<Object, Object> noop = (server, value) -> {
                    };
                    return (GameRules.Type<GameRules.BooleanValue>) method.invoke(null, defaultValue, noop);
                }
            } catch (ReflectiveOperationException ignored) {
            }
        }
        // Thrown during class initialization, so it surfaces wherever the class is first touched,
        // which is the mod constructor.
        throw new IllegalStateException("Unable to register gamerule: compatible BooleanValue.create(...) not found");
    }
}
