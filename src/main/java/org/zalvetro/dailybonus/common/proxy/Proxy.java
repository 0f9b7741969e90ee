/*
 * Base proxy for both sides. It records the mod's config folder at pre-initialization and wraps
 * Forge event bus registration. It also finds side-specific classes by a naming rule, so common
 * code can create them through reflection. The server lifecycle hooks do nothing here.
 */
package org.zalvetro.dailybonus.common.proxy;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppedEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppingEvent;
import net.minecraftforge.fml.relauncher.Side;

import org.zalvetro.dailybonus.DailyBonusMod;

public class Proxy {


    /**
     * Null until onInitialization runs; it only holds a path, and no folder is created.
     */
    private static File configDirectory;
    public static File getConfigDirectory() {
        return configDirectory;
    }


    /** Resolves the side-specific subclass (e.g. side.client.CFoo for common.Foo), falling back to the given class. */
    public static <T> Class<? extends T> getClass(Class<T> clazz) throws ClassNotFoundException {

        // The side's name, lowercased, gives the package part and its first letter gives the
        // prefix, e.g. SERVER gives side.server and S.
        Side side = FMLCommonHandler.instance().getSide();

        try {
            // Only the first "common" in the package is replaced and the simple name gets the
            // side's first letter: on the client, org.zalvetro.dailybonus.common.supply.SupplyTracker
            // becomes org.zalvetro.dailybonus.side.client.supply.CSupplyTracker.
            return (Class<? extends T>) Class.forName(
                clazz.getPackage().getName().replaceFirst("common", "side." + side.name().toLowerCase()) + "." + side.name().charAt(0) + clazz.getSimpleName()
            );
        } catch (ClassNotFoundException ignored) {
            // A class missing for the side is not an error; the common class given is used
            // instead.
            return clazz;
        }

    }
    public static <T> Constructor<? extends T> getConstructor(Class<T> clazz, Class... params) throws ClassNotFoundException, NoSuchMethodException {
        return getClass(clazz).getConstructor(params);
    }
    public static <T> T getInstance(Class<T> clazz) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        // The resolved class needs a no-argument constructor that can be reached.
        return getClass(clazz).newInstance();
    }
    public static <T> T getInstance(Class<T> clazz, Class[] params, Object[] args) throws ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {

        Constructor<? extends T> constructor = getConstructor(clazz, params);
        // getConstructor finds only public constructors whose parameters match params exactly, and
        // a checked exception thrown by the constructor comes back wrapped in
        // InvocationTargetException.
        constructor.setAccessible(true);
        return constructor.newInstance(args);
    }


    public static void registerEventHandler(Object handler) {
        MinecraftForge.EVENT_BUS.register(handler);
    }
    public static void unregisterEventHandler(Object handler) {
        MinecraftForge.EVENT_BUS.unregister(handler);
    }


    public void onInitialization(FMLPreInitializationEvent event) {
        // Points to a DailyBonus folder inside Forge's configuration directory.
        configDirectory = new File(event.getModConfigurationDirectory(), DailyBonusMod.NAME);
    }
    public void onServerStarting(FMLServerStartingEvent event) {

    }
    public void onServerStopping(FMLServerStoppingEvent event) {

    }
    public void onServerStopped(FMLServerStoppedEvent event) {

    }

}
