// Stand-in for Minecraft 1.12.2's Item: any "domain:path" name gives an item, one per name.
package net.minecraft.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.util.ResourceLocation;

public class Item {
    private static final Map<ResourceLocation, Item> REGISTRY = new HashMap<>();

    private final ResourceLocation registryName;

    private Item(ResourceLocation registryName) {
        this.registryName = registryName;
    }

    /** Null for a name that is not "domain:path". */
    public static Item func_111206_d(String name) {
        if (name == null || !name.matches("[a-z0-9_.-]+:[a-z0-9_./-]+")) {
            return null;
        }
        return REGISTRY.computeIfAbsent(new ResourceLocation(name), Item::new);
    }

    public ResourceLocation getRegistryName() {
        return registryName;
    }

    public FontRenderer getFontRenderer(ItemStack stack) {
        return null;
    }
}
