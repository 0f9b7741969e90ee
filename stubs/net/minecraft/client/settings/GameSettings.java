// Stand-in for Minecraft 1.12.2's GameSettings: the key name shown for a key code.
package net.minecraft.client.settings;

import org.lwjgl.input.Keyboard;

public class GameSettings {
    public static String func_74298_c(int keyCode) {
        return Keyboard.getKeyName(keyCode);
    }
}
