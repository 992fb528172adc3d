// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): a player's 36 slots, armor and offhand.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    public int f_35977_;

    public ItemStack m_36056_() {
        return f_35974_.get(f_35977_);
    }

    /** Fills matching stacks first, then empty slots; false when some items are left over. */
    public boolean m_36054_(ItemStack stack) {
        int left = stack.m_41613_();
        for (int pass = 0; pass < 2 && left > 0; pass++) {
            for (int slot = 0; slot < f_35974_.size() && left > 0; slot++) {
                ItemStack held = f_35974_.get(slot);
                // Stacks match by item alone, and the selected slot and offhand get no first turn,
                // where the game also compares tags and fills those two first.
                if (pass == 0 ? held.m_150930_(stack.m_41720_()) : held.m_41619_()) {
                    int room = stack.m_41741_() - held.m_41613_();
                    int moved = Math.min(room, left);
                    if (moved > 0) {
                        f_35974_.set(slot, new ItemStack(stack.m_41720_(), held.m_41613_() + moved));
                        left -= moved;
                    }
                }
            }
        }
        stack.m_41764_(left);
        return left == 0;
    }

    public List<NonNullList<ItemStack>> compartments() {
        return List.of(f_35974_, f_35975_, f_35976_);
    }
}
