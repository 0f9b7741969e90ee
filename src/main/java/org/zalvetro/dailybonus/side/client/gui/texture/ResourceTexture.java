package org.zalvetro.dailybonus.side.client.gui.texture;

import net.minecraft.util.ResourceLocation;

import org.zalvetro.dailybonus.side.client.gui.render.RenderContext;

/**
 * Texture that represents an image in the jar resources.
 * 
 */
public class ResourceTexture extends Texture {
    /**
     * Location inside the jar resources; it is fixed for the life of the texture.
     */
    private final ResourceLocation resource;

    /**
     * Creates a {@code ResourceTexture} given the domain and path of the resource.
     * 
     * @param domain the domain of the resource
     * @param path the path to the resource
     * @return a new {@code ResourceTexture}
     */
    public static ResourceTexture of(String domain, String path) {
        // The domain and path are combined into one ResourceLocation.
        return of(new ResourceLocation(domain, path));
    }

    /**
     * Creates a {@code ResourceTexture} given the {@code ResourceLocation}.
     * 
     * @param resource the resource location of the resource
     * @return a new {@code ResourceTexture}
     */
    public static ResourceTexture of(ResourceLocation resource) {
        return new ResourceTexture(resource);
    }

    /**
     * Creates a new {@code ResourceTexture} with the specified {@code ResourceLocation}.
     * 
     * @param resource the location of the resource
     */
    private ResourceTexture(ResourceLocation resource) {
        // Instances are only created through the of factories.
        super();
        this.resource = resource;
    }

    /**
     * Gets the texture's resource.
     * 
     * @return the texture's resource
     */
    public ResourceLocation getResource() {
        return resource;
    }

    @Override
    public void bind(RenderContext context) {
        // Binding goes through the context's texture manager, keyed by the resource location, not
        // by a raw GL texture id.
        context.getTextureManager().func_110577_a(getResource());
    }
}
