/*
 * Sets up the client side at pre-initialization. A static block first maps the activity and
 * calendar supply types to their client tracker and task list classes, so lookups by type resolve
 * to these client classes. On initialization it loads the suggested config file, reads two remote
 * address strings into static fields, sets up controls and registers the connection, overlay and
 * sound handlers. The config is written back only when the file did not exist before loading.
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

public class CProxy extends Proxy {

    public static String REMOTE_SERVICES;
    public static String REMOTE_DOCUMENTATION;
    
    static {
        SupplyTracker.register(SupplyType.ACTIVITY, CActivityTracker.class);
        SupplyTracker.register(SupplyType.CALENDAR, CCalendarTracker.class);

        SupplyTaskList.register(SupplyType.ACTIVITY, CActivityTaskList.class);
        SupplyTaskList.register(SupplyType.CALENDAR, CCalendarTaskList.class);
    }
    
    @Override
    public void onInitialization(FMLPreInitializationEvent event) {
        super.onInitialization(event);
        
        File file = event.getSuggestedConfigurationFile();
        // Checked before the configuration is built and loaded, so the save decision at the end
        // reflects whether the file existed beforehand.
        boolean fileExists = file.isFile() && file.exists();
        Configuration configuration = new Configuration(file);
        
        configuration.load();

        // getString returns the value stored under key "services" in category "remote", or the
        // given default when the entry is absent.
        REMOTE_SERVICES = configuration.getString(
            "services", "remote",
            "https://portal.example/index.php?do=lk",
            "Services remote URL"
        );
        REMOTE_DOCUMENTATION = configuration.getString(
            "docs", "remote",
            "https://forum.portal.example/index.php?threads/%D0%91%D0%B0%D1%82%D0%BB%D0%BF%D0%B0%D1%81%D1%81-%D0%BD%D0%B0-%D0%B2%D1%81%D0%B5-%D1%81%D0%B5%D1%80%D0%B2%D0%B5%D1%80%D0%B0-%D0%9E%D0%BF%D0%B8%D1%81%D0%B0%D0%BD%D0%B8%D0%B5-%D0%93%D0%B0%D0%B9%D0%B4.10555/",
            "Documentation remote URL"
        );
        
        ControlsHandler.initialize();
        registerEventHandler(new ConnectionHandler());
        // The overlay handler receives the same loaded configuration object, and it is registered
        // before the conditional save below.
        registerEventHandler(new OverlayHandler(configuration));
        registerEventHandler(new SoundRegisterHandler());
        
        // Only a file that was missing gets written, so a fresh install gets all defaults on disk
        // and an existing file is not rewritten here.
        if (!fileExists) {
            configuration.save();
        }
    }
}
