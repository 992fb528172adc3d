// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): the game's built-in registries.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    public static final DefaultedRegistry<Block> f_256975_ = new MappedRegistry<>(Registries.f_256747_, "air");
    public static final DefaultedRegistry<Item> f_257033_ = new MappedRegistry<>(Registries.f_256913_, "air");
    public static final Registry<CreativeModeTab> f_279662_ = new MappedRegistry<>(Registries.f_279569_, null);

    private BuiltInRegistries() {
    }

    /**
     * Lists just these three registries, the ones RegistryAccess.BUILT_IN searches; the game has
     * many more.
     */
    public static List<MappedRegistry<?>> all() {
        return List.of((MappedRegistry<?>) f_256975_, (MappedRegistry<?>) f_257033_, (MappedRegistry<?>) f_279662_);
    }
}
