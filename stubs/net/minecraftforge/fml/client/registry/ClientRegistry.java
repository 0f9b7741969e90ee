// Stand-in for Forge's ClientRegistry: makes a key binding live and prints it.
package net.minecraftforge.fml.client.registry;

import net.minecraft.client.settings.KeyBinding;
import net.minecraft.client.settings.GameSettings;
import net.minecraftforge.client.settings.KeyModifier;

public class ClientRegistry {
    public static void registerKeyBinding(KeyBinding binding) {
        KeyBinding.REGISTERED.add(binding);
        // The printout is this stub's own; Forge prints nothing.
        System.out.println("key bound: " + binding.getKeyDescription() + " = "
            + (binding.getKeyModifier() == KeyModifier.NONE ? "" : binding.getKeyModifier() + "+")
            + GameSettings.func_74298_c(binding.func_151463_i()));
    }
}
