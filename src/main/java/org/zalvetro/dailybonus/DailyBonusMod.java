/*
 * Entry point Forge loads for the mod: it holds the instance Forge injects, a logger named after
 * the mod, and two singletons Forge picks by running side, the proxy and the network manager.
 * Lifecycle events are passed to the proxy. On pre-initialization the packet channel is registered
 * before the proxy's own setup runs, so the channel already exists when side-specific code starts.
 * The three server events go straight to the proxy.
 */
package org.zalvetro.dailybonus;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppedEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppingEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.zalvetro.dailybonus.common.network.NetworkManager;
import org.zalvetro.dailybonus.common.proxy.Proxy;

@Mod(modid = DailyBonusMod.MODID, name = DailyBonusMod.NAME, version = DailyBonusMod.VERSION)
public class DailyBonusMod {


    public static final String NAME = "DailyBonus";
    public static final String MODID = "dailybonus";
    public static final String VERSION = "1.0";


    /**
     * Forge assigns the object it built from this class; until then getInstance returns null.
     */
    @Mod.Instance
    private static DailyBonusMod instance;
    /** mod instance */
    public static DailyBonusMod getInstance() {
        return instance;
    }


    private static Logger logger = LogManager.getLogger(NAME);
    /** mod logger */
    public static Logger getLogger() {
        return logger;
    }


    /**
     * Forge loads the clientSide or serverSide class name for the running side and assigns it
     * here, so both classes must be assignable to Proxy.
     */
    @SidedProxy(clientSide = "org.zalvetro.dailybonus.side.client.proxy.CProxy", serverSide = "org.zalvetro.dailybonus.side.server.proxy.SProxy")
    private static Proxy proxy;
    public static Proxy getProxy() {
        return proxy;
    }


    /**
     * Chosen the same way, so each side can give its own behaviour to the three handle methods,
     * which all return null in the common NetworkManager.
     */
    @SidedProxy(clientSide = "org.zalvetro.dailybonus.side.client.network.CNetworkManager", serverSide = "org.zalvetro.dailybonus.side.server.network.SNetworkManager")
    private static NetworkManager networkManager;
    public static NetworkManager getNetworkManager() {
        return networkManager;
    }


    @Mod.EventHandler
    public void onInitialization(FMLPreInitializationEvent event) throws Exception {
        // The channel has to exist first, or any use of getNetworkManager().getChannel() during
        // the proxy's setup would see null.
        networkManager.initialize();

        getProxy().onInitialization(event);
    }


    @Mod.EventHandler
    public void onServerStarting(FMLServerStartingEvent event) throws Exception {
        getProxy().onServerStarting(event);
    }


    @Mod.EventHandler
    public void onServerStopping(FMLServerStoppingEvent event) throws Exception {
        getProxy().onServerStopping(event);
    }


    @Mod.EventHandler
    public void onServerStopped(FMLServerStoppedEvent event) throws Exception {
        getProxy().onServerStopped(event);
    }

}
