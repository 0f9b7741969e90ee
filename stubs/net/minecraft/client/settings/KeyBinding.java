// Stand-in for Minecraft 1.12.2's KeyBinding with Forge's modifier: tracks presses fed in by the
// client program.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;

public class KeyBinding {
    /** Every binding registered through ClientRegistry. */
    public static final List<KeyBinding> REGISTERED = new ArrayList<>();

    private final String description;
    private final KeyModifier modifier;
    private final int keyCode;
    private boolean down;
    private int pressTime;

    public KeyBinding(String description, KeyConflictContext context, KeyModifier modifier, int keyCode, String category) {
        this.description = description;
        this.modifier = modifier;
        this.keyCode = keyCode;
    }

    public String getKeyDescription() {
        return description;
    }

    public KeyModifier getKeyModifier() {
        return modifier;
    }

    /** The key goes down with the given modifier held, or (down false) up. */
    public void setKeyState(int keyCode, KeyModifier held, boolean down) {
        if (keyCode == this.keyCode) {
            this.down = down && held == modifier;
            if (this.down) {
                pressTime++;
            }
        }
    }

    public boolean func_151468_f() {
        if (pressTime == 0) {
            return false;
        }
        pressTime--;
        return true;
    }

    public boolean func_151470_d() {
        return down;
    }

    public int func_151463_i() {
        return keyCode;
    }
}
