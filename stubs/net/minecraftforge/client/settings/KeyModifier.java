// Stand-in for Forge's KeyModifier: the modifier key a binding needs held.
package net.minecraftforge.client.settings;

public enum KeyModifier {
    CONTROL, NONE
}
