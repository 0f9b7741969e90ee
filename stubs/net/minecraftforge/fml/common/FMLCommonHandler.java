// Stand-in for Forge's FMLCommonHandler: the side of this program, set by the loader.
package net.minecraftforge.fml.common;

import net.minecraftforge.fml.relauncher.Side;

public class FMLCommonHandler {
    private static final FMLCommonHandler instance = new FMLCommonHandler();

    private Side side = Side.CLIENT;

    public static FMLCommonHandler instance() {
        return instance;
    }

    public Side getSide() {
        return side;
    }

    public void setSide(Side side) {
        this.side = side;
    }
}
