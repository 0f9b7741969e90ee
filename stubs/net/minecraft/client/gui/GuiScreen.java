// Stand-in for Minecraft 1.12.2's GuiScreen: the hooks the game calls on the open screen.
package net.minecraft.client.gui;

import java.io.IOException;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;

public class GuiScreen {
    public Minecraft field_146297_k;
    public int field_146294_l;
    public int field_146295_m;

    /** Called by displayGuiScreen: sets the game, the scaled size, then initGui. */
    public void setWorldAndResolution(Minecraft minecraft, int width, int height) {
        this.field_146297_k = minecraft;
        this.field_146294_l = width;
        this.field_146295_m = height;
        func_73866_w_();
    }

    public void func_73866_w_() {
    }

    public void func_146281_b() {
    }

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
    }

    public void func_73876_c() {
    }

    /** The base closes the screen on Escape. */
    protected void func_73869_a(char key, int code) throws IOException {
        if (code == Keyboard.KEY_ESCAPE) {
            field_146297_k.func_147108_a(null);
        }
    }

    /** Hands the current Keyboard event to keyTyped. */
    public void handleKeyboardInput() throws IOException {
        func_73869_a(Keyboard.getEventCharacter(), Keyboard.getEventKey());
    }

    public void func_146274_d() throws IOException {
    }

    public boolean func_73868_f() {
        return true;
    }
}
