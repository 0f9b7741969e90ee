/*
 * Sets up the client side during pre-initialization by registering client supply trackers and task
 * lists when the class loads, reading two remote URL strings from the suggested config file, and
 * registering the client event handlers. The overlay handler is built from the same Configuration
 * and shared with ControlsHandler before being registered. The config is saved only if the file
 * was absent at startup.
 */
package org.zalvetro.dailybonus.side.client.proxy;

import java.io.File;

import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

import org.zalvetro.dailybonus.common.proxy.Proxy;
import org.zalvetro.dailybonus.common.supply.SupplyTaskList;
import org.zalvetro.dailybonus.common.supply.SupplyTracker;
import org.zalvetro.dailybonus.common.supply.SupplyType;
import org.zalvetro.dailybonus.side.client.event.ConnectionHandler;
import org.zalvetro.dailybonus.side.client.event.ControlsHandler;
import org.zalvetro.dailybonus.side.client.event.OverlayHandler;
import org.zalvetro.dailybonus.side.client.event.SoundRegisterHandler;
import org.zalvetro.dailybonus.side.client.supply.activity.CActivityTaskList;
import org.zalvetro.dailybonus.side.client.supply.activity.CActivityTracker;
import org.zalvetro.dailybonus.side.client.supply.calendar.CCalendarTaskList;
import org.zalvetro.dailybonus.side.client.supply.calendar.CCalendarTracker;

/**
 * The static block runs once, when the class is first loaded, so both supply types are mapped to
 * their client implementations before any instance method runs.
 */
public class CProxy extends Proxy {
    static {
        // Register supply trackers and task lists.
        SupplyTracker.register(SupplyType.ACTIVITY, CActivityTracker.class);
        SupplyTracker.register(SupplyType.CALENDAR, CCalendarTracker.class);

        SupplyTaskList.register(SupplyType.ACTIVITY, CActivityTaskList.class);
        SupplyTaskList.register(SupplyType.CALENDAR, CCalendarTaskList.class);
    }

    /**
     * Both URLs are null until onInitialization has run.
     */
    public static String REMOTE_SERVICES;
    public static String REMOTE_DOCUMENTATION;

    @Override
    public void onInitialization(FMLPreInitializationEvent event) {
        super.onInitialization(event);

        File file = event.getSuggestedConfigurationFile();
        // Checked before the Configuration is built and loaded, so the later save decision
        // reflects whether the file existed at startup.
        boolean existed = file.isFile() && file.exists();

        Configuration config = new Configuration(file);
        config.load();

        // getString returns the stored value under category "remote", or the given default when
        // the key is absent.
        REMOTE_SERVICES = config.getString("services", "remote", "https://portal.example/index.php?do=lk", "Services remote URL");
        REMOTE_DOCUMENTATION = config.getString("docs", "remote", "https://forum.portal.example/index.php?threads/%D0%91%D0%B0%D1%82%D0%BB%D0%BF%D0%B0%D1%81%D1%81-%D0%BD%D0%B0-%D0%B2%D1%81%D0%B5-%D1%81%D0%B5%D1%80%D0%B2%D0%B5%D1%80%D0%B0-%D0%9E%D0%BF%D0%B8%D1%81%D0%B0%D0%BD%D0%B8%D0%B5-%D0%93%D0%B0%D0%B9%D0%B4.10555/", "Documentation remote URL");

        // The overlay reads its settings from the same config, so it must be built before the
        // possible save below.
        OverlayHandler overlay = new OverlayHandler(config);

        // Initialize controls with the overlay handler.
        ControlsHandler.initialize(overlay);

        // Register event handlers.
        registerEventHandler(overlay);
        registerEventHandler(new ConnectionHandler());
        registerEventHandler(new SoundRegisterHandler());

        // Write defaults only when the config file did not exist yet.
        if (!existed) {
            // An existing file is left as is, so values it already holds are not rewritten.
            config.save();
        }
    }
}
