/*
 * Defines a ring item whose name and tooltip come from values passed to its constructor rather
 * than from translation keys. The name is the given display string shown in gold, and the tooltip
 * adds one aqua line stating the boost percentage; this class only displays the number.
 */
package com.zenvevo.ohgods;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public final class GodsRingItem extends Item {
    private final String displayName;
    private final int boostPercent;

    public GodsRingItem(String displayName, int boostPercent, Properties properties) {
        super(properties);
        this.displayName = displayName;
        this.boostPercent = boostPercent;
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        // A literal component is used, so the name is shown exactly as given and is not
        // translated.
        return Component.m_237113_(displayName).m_130940_(ChatFormatting.GOLD);
    }

    @Override
    public void m_7373_(ItemStack stack,
                                @Nullable Level level,
                                List<Component> tooltip,
                                TooltipFlag flag) {
        // E.g. a boostPercent of 25 adds the line "GodsRing speeds up the Trust bar by 25%.".
        tooltip.add(Component.m_237113_("GodsRing speeds up the Trust bar by " + boostPercent + "%.")
                .m_130940_(ChatFormatting.AQUA));
    }
}
