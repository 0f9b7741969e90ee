/*
 * At pre-initialisation, task lists are built from tasks.cfg and the single SupplyManager is
 * created with a per-player save folder. The player event handler is registered when the server
 * starts, and all online progress is saved when it stops. Malformed entries and unknown items are
 * logged and skipped, so the lists can be shorter than the config. The static getter lets the
 * network handler reach this same manager.
 */
package org.zalvetro.dailybonus.side.server.proxy;

import java.io.File;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppingEvent;

import org.zalvetro.dailybonus.DailyBonusMod;
import org.zalvetro.dailybonus.common.proxy.Proxy;
import org.zalvetro.dailybonus.common.supply.SupplyReward;
import org.zalvetro.dailybonus.common.supply.SupplyTask;
import org.zalvetro.dailybonus.side.server.event.PlayerHandler;
import org.zalvetro.dailybonus.side.server.supply.SupplyManager;
import org.zalvetro.dailybonus.side.server.supply.activity.SActivityTaskList;
import org.zalvetro.dailybonus.side.server.supply.calendar.SCalendarTaskList;

public class SProxy extends Proxy {

    /**
     * Each entry is minutes;cost;item, and a cost of -1 starts the task unlocked because
     * newTracker locks only costs of 0 or more. Example: "60;2;minecraft:gold_ingot" needs 60
     * minutes online and then costs 2 to unlock.
     */
    private static final String[] DEFAULT_ACTIVITY = {
        "15;-1;minecraft:bread", "30;-1;minecraft:iron_ingot", "60;2;minecraft:gold_ingot", "120;5;minecraft:diamond"
    };
    /**
     * One entry per calendar day: either a lone item, or a common item, an extra item and a Rarity
     * name. An extra whose rarity is not BASIC starts locked.
     */
    private static final String[] DEFAULT_CALENDAR = {
        "minecraft:apple", "minecraft:bread", "minecraft:coal;minecraft:emerald;BASIC", "minecraft:iron_ingot",
        "minecraft:gold_ingot;minecraft:diamond;VIP", "minecraft:cake", "minecraft:emerald;minecraft:nether_star;PREMIUM"
    };

    /**
     * Null until onInitialization has run.
     */
    private static SupplyManager supplyManager;

    public static SupplyManager getSupplyManager() {
        return supplyManager;
    }

    /** One reward of count 1; null, with a warning, for an unknown item. */
    private static SupplyReward reward(String item, String line) {
        Item found = Item.func_111206_d(item);
        // A null result is treated as an unknown item, so the caller gets null and skips the line.
        if (found == null) {
            DailyBonusMod.getLogger().warn("Skipping task \"" + line + "\": unknown item " + item);
            return null;
        }
        return new SupplyReward().setIcon(new ItemStack(found, 1));
    }

    @Override
    public void onInitialization(FMLPreInitializationEvent event) {
        super.onInitialization(event);

        File file = new File(getConfigDirectory(), "tasks.cfg");
        // Existence is checked before loading. The file is then saved only when it was absent, so
        // an existing file is not rewritten by this method.
        boolean existed = file.isFile();

        Configuration config = new Configuration(file);
        config.load();
        String[] activity = config.getStringList("activity", "tasks", DEFAULT_ACTIVITY, "Activity tasks, one a line: minutes;cost;item (cost -1: no unlock needed)");
        String[] calendar = config.getStringList("calendar", "tasks", DEFAULT_CALENDAR, "Calendar days, one a line: item or item;extraItem;RARITY");
        if (!existed) {
            config.save();
        }

        SActivityTaskList activityTasks = new SActivityTaskList();
        for (String line : activity) {
            // Item names contain ':' and not ';', so they stay whole. Example:
            // "30;-1;minecraft:iron_ingot" splits into 30, -1 and minecraft:iron_ingot.
            String[] parts = line.split(";");
            try {
                // The item is resolved first. A three-part line with an unknown item has already
                // been warned about inside reward and falls through both branches without a second
                // message.
                SupplyReward reward = parts.length == 3 ? reward(parts[2], line) : null;
                if (reward != null) {
                    activityTasks.add().setDuration(Integer.parseInt(parts[0])).setCost(Integer.parseInt(parts[1]))
                        .getRewards().set(SupplyTask.Socket.COMMON, reward);
                } else if (parts.length != 3) {
                    DailyBonusMod.getLogger().warn("Skipping activity task \"" + line + "\": not minutes;cost;item");
                }
            } catch (NumberFormatException e) {
                DailyBonusMod.getLogger().warn("Skipping activity task \"" + line + "\": " + e.getMessage());
            }
        }

        SCalendarTaskList calendarTasks = new SCalendarTaskList();
        for (String line : calendar) {
            String[] parts = line.split(";");
            // Two parts, or four and more, fit neither form. Example:
            // "minecraft:coal;minecraft:emerald" is skipped.
            if (parts.length != 1 && parts.length != 3) {
                DailyBonusMod.getLogger().warn("Skipping calendar day \"" + line + "\": not item or item;extraItem;RARITY");
                continue;
            }
            SupplyReward common = reward(parts[0], line);
            SupplyReward extra = parts.length == 3 ? reward(parts[1], line) : null;
            try {
                // A day is added only when every item it names resolves, so an unknown extra drops
                // the whole day and not just the extra.
                if (common != null && (parts.length == 1 || extra != null)) {
                    if (extra != null) {
                        // valueOf is case-sensitive and throws IllegalArgumentException for an
                        // unknown name. That exception is caught below before add runs, so the day
                        // is not added.
                        extra.setRarity(SupplyReward.Rarity.valueOf(parts[2]));
                    }
                    SupplyTask task = calendarTasks.add();
                    task.getRewards().set(SupplyTask.Socket.COMMON, common);
                    task.getRewards().set(SupplyTask.Socket.EXTRA, extra);
                }
            } catch (IllegalArgumentException e) {
                DailyBonusMod.getLogger().warn("Skipping calendar day \"" + line + "\": " + e.getMessage());
            }
        }

        // Player progress files go in a players folder beside tasks.cfg.
        supplyManager = new SupplyManager(activityTasks, calendarTasks, new File(getConfigDirectory(), "players"));
    }

    @Override
    public void onServerStarting(FMLServerStartingEvent event) {
        // Each server start registers a handler bound to the manager built at pre-initialisation.
        registerEventHandler(new PlayerHandler(supplyManager));
    }

    @Override
    public void onServerStopping(FMLServerStoppingEvent event) {
        // Only players still online are saved here; those who logged out were saved at logout.
        supplyManager.saveAll();
    }
}
