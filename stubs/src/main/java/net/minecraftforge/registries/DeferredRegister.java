// Stand-in for Forge 47 (stubs/, not the real loader): entries registered when their registry's RegisterEvent fires.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String modid;
    private final Map<RegistryObject<? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String modid) {
        this.registryKey = registryKey;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry.getRegistryKey(), modid);
    }

    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) {
        return new DeferredRegister<>(key, modid);
    }

    /**
     * Forge throws on a name used twice or on a call after the RegisterEvent has fired; this stub
     * checks neither, so a late entry stays unregistered unless that event fires again.
     */
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(modid, name));
        entries.put(object, supplier);
        return object;
    }

    public void register(IEventBus bus) {
        bus.register(new EventDispatcher());
    }

    @SuppressWarnings("unchecked")
    private <I extends T> void add(RegisterEvent event, RegistryObject<I> object, Supplier<? extends T> supplier) {
        I value = (I) supplier.get();
        event.register(registryKey, object.getId(), () -> value);
        object.updateReference(value);
    }

    public class EventDispatcher {
        @SubscribeEvent
        public void handleEvent(RegisterEvent event) {
            if (event.getRegistryKey().equals(registryKey)) {
                entries.forEach((object, supplier) -> add(event, object, supplier));
            }
        }
    }
}
