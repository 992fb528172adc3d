package com.zenvevo.ohgods;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PacketDistributor;

/**
 * The Gods Guide Book. Using it on the server tells that player's client to open the guide book
 * screen; the client does nothing itself.
 */
public class GuideBookItem extends Item {

    public GuideBookItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            OhGodsNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new OpenGuideBookPacket());
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
