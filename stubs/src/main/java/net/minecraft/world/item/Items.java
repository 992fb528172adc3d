// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): the vanilla items; every block but the fluids gets its block item.
package net.minecraft.world.item;

import java.util.Locale;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item f_41852_;
    public static final Item f_42416_;
    public static final Item f_41863_;
    public static final Item f_42406_;
    public static final Item f_42398_;
    public static final Item f_42454_;
    public static final Item f_42485_;

    static {
        for (Block block : BuiltInRegistries.f_256975_) {
            String id = BuiltInRegistries.f_256975_.m_7981_(block).m_135815_();
            Language.put(block.m_7705_(), title(id));
            if (block != Blocks.f_49990_ && block != Blocks.f_49991_) {
                Registry.m_122965_(BuiltInRegistries.f_257033_, id, new BlockItem(block, new Item.Properties()));
            }
        }
        for (String id : ("iron_ingot gold_ingot netherite_ingot netherite_scrap diamond emerald coal stick leather porkchop "
                + "bread apple golden_apple enchanted_golden_apple cooked_beef golden_carrot arrow book bone string")
                .split(" ")) {
            register(id, 64);
        }
        for (String id : "ender_pearl egg snowball bucket".split(" ")) {
            register(id, 16);
        }
        for (String id : ("tipped_arrow potion splash_potion lingering_potion enchanted_book water_bucket lava_bucket "
                + "tropical_fish_bucket elytra totem_of_undying").split(" ")) {
            register(id, id.equals("tipped_arrow") ? 64 : 1);
        }
        for (String material : "leather chainmail iron golden diamond netherite turtle".split(" ")) {
            for (String piece : "helmet chestplate leggings boots".split(" ")) {
                if (!material.equals("turtle") || piece.equals("helmet")) {
                    // No durability is set, though the game's armor takes damage.
                    register(material + "_" + piece, 1);
                }
            }
        }
        for (String material : "wooden stone iron golden diamond netherite".split(" ")) {
            for (String tool : "sword pickaxe axe shovel hoe".split(" ")) {
                // No durability is set, though the game's tools take damage.
                register(material + "_" + tool, 1);
            }
        }
        f_41852_ = get("air");
        f_42416_ = get("iron_ingot");
        f_41863_ = get("cobweb");
        f_42406_ = get("bread");
        f_42398_ = get("stick");
        f_42454_ = get("leather");
        f_42485_ = get("porkchop");
    }

    private Items() {
    }

    private static void register(String id, int stackSize) {
        Item item = Registry.m_122965_(BuiltInRegistries.f_257033_, id, new Item(new Item.Properties().m_41487_(stackSize)));
        // Names come from the id, so some differ from the game's English names: porkchop, which
        // the game calls Raw Porkchop.
        Language.put(item.m_5524_(), title(id));
    }

    private static Item get(String id) {
        return BuiltInRegistries.f_257033_.m_7745_(new net.minecraft.resources.ResourceLocation(id));
    }

    private static String title(String id) {
        StringBuilder out = new StringBuilder();
        for (String word : id.split("_")) {
            out.append(out.length() == 0 ? "" : " ").append(word.substring(0, 1).toUpperCase(Locale.ROOT)).append(word.substring(1));
        }
        return out.toString();
    }
}
