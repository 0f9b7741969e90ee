/*
 * Client proxy that registers the client tracker and task list classes for each supply type, and
 * sets up client configuration and event handlers during pre-initialization. The static block runs
 * when the class loads, before onInitialization.
 */
package org.zalvetro.dailybonus.side.client.proxy;

import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import java.io.File;

import net.minecraftforge.common.config.Configuration;

import org.zalvetro.dailybonus.common.proxy.Proxy;
import org.zalvetro.dailybonus.common.supply.SupplyTaskList;
import org.zalvetro.dailybonus.common.supply.SupplyTracker;
import org.zalvetro.dailybonus.common.supply.SupplyType;
import org.zalvetro.dailybonus.side.client.event.ConnectionHandler;
import org.zalvetro.dailybonus.side.client.event.ControlsHandler;
import org.zalvetro.dailybonus.side.client.event.OverlayHandler;
import org.zalvetro.dailybonus.side.client.supply.activity.CActivityTaskList;
import org.zalvetro.dailybonus.side.client.supply.activity.CActivityTracker;
import org.zalvetro.dailybonus.side.client.supply.calendar.CCalendarTaskList;
import org.zalvetro.dailybonus.side.client.supply.calendar.CCalendarTracker;

public class CProxy extends Proxy {
    /**
     * Both URL fields stay null until onInitialization has read the configuration.
     */
    public static String REMOTE_SERVICES;
    public static String REMOTE_DOCUMENTATION;

    @Override
    public void onInitialization(FMLPreInitializationEvent event) {
        super.onInitialization(event);
        File file = event.getSuggestedConfigurationFile();

        // The file is checked before the Configuration is built and loaded, so the result reflects
        // whether a file existed beforehand.
        boolean fileExists = file.isFile() && file.exists();

        Configuration configuration = new Configuration(file);
        configuration.load();

        // If a key is absent, getString returns the given default.
        REMOTE_SERVICES = configuration.getString("services", "remote", "https://bonus-server.example/donate.html", "Services remote URL");
        REMOTE_DOCUMENTATION = configuration.getString("docs", "remote", "https://bonus-server.example/", "Documentation remote URL");

        ControlsHandler.initialize();

        registerEventHandler(new ConnectionHandler());
        // The overlay handler receives the same loaded configuration, so any options it reads are
        // in place before the file is saved below.
        registerEventHandler(new OverlayHandler(configuration));

        // The file is saved only on first run, which writes out the defaults. An existing file is
        // never rewritten here.
        if (!fileExists) configuration.save();
    }

    static {
        // The ACTIVITY and CALENDAR types are mapped to client classes for both trackers and task
        // lists.
        SupplyTracker.register(SupplyType.ACTIVITY, CActivityTracker.class);
        SupplyTracker.register(SupplyType.CALENDAR, CCalendarTracker.class);

        SupplyTaskList.register(SupplyType.ACTIVITY, CActivityTaskList.class);
        SupplyTaskList.register(SupplyType.CALENDAR, CCalendarTaskList.class);
    }
}
