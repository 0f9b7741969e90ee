// Stand-in for Forge's Side: the physical side of a program.
package net.minecraftforge.fml.relauncher;

public enum Side {
    CLIENT, SERVER
}
