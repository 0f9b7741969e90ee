// Stand-in for Minecraft 1.12.2's TextureManager: bindTexture loads the resource from the
// classpath and reports a missing one loudly; nothing is uploaded.
package net.minecraft.client.renderer.texture;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.util.ResourceLocation;

public class TextureManager {
    private final Set<ResourceLocation> loaded = new HashSet<>();

    public void func_110577_a(ResourceLocation resource) {
        if (loaded.add(resource)) {
            String path = "assets/" + resource.getResourceDomain() + "/" + resource.getResourcePath();
            try (InputStream in = TextureManager.class.getClassLoader().getResourceAsStream(path)) {
                if (in == null) {
                    System.out.println("missing texture: " + resource);
                }
            } catch (Exception e) {
                System.out.println("missing texture: " + resource + " (" + e + ")");
            }
        }
    }
}
