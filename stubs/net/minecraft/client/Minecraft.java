// Stand-in for Minecraft 1.12.2's client: one instance holding the display size, the open screen
// and the renderers; displayGuiScreen prints each screen it opens or closes.
package net.minecraft.client;

import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.RenderItem;
import net.minecraft.client.renderer.texture.TextureManager;

public class Minecraft {
    private static Minecraft instance;

    public int field_71443_c = 854;
    public int field_71440_d = 480;
    public int guiScale = 2;
    public FontRenderer field_71466_p = new FontRenderer();
    public GuiScreen field_71462_r;
    public EntityPlayerSP field_71439_g;

    private final TextureManager textureManager = new TextureManager();
    private final SoundHandler soundHandler = new SoundHandler();
    private final RenderItem renderItem = new RenderItem();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft func_71410_x() {
        return instance;
    }

    public static long func_71386_F() {
        return System.nanoTime() / 1000000L;
    }

    public TextureManager func_110434_K() {
        return textureManager;
    }

    public SoundHandler func_147118_V() {
        return soundHandler;
    }

    public RenderItem func_175599_af() {
        return renderItem;
    }

    /**
     * Passing null here only clears the open screen; in Minecraft 1.12.2, null opens the main menu
     * when no world is loaded, or the death screen when the player is dead.
     */
    public void func_147108_a(GuiScreen screen) {
        if (field_71462_r != null) {
            System.out.println("screen closed: " + field_71462_r.getClass().getSimpleName());
            field_71462_r.func_146281_b();
        }
        field_71462_r = screen;
        if (screen != null) {
            System.out.println("screen opened: " + screen.getClass().getSimpleName());
            ScaledResolution resolution = new ScaledResolution(this);
            screen.setWorldAndResolution(this, resolution.func_78326_a(), resolution.func_78328_b());
        }
    }
}
