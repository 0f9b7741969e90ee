/*
 * Adds one key binding and a key-input listener that opens the supply journal screen while the
 * client SupplyManager reports tracking. Calling initialize registers both the listener and the
 * binding, and the private constructor makes it the only way to create the listener.
 */
package org.zalvetro.dailybonus.side.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;

import org.zalvetro.dailybonus.common.proxy.Proxy;
import org.zalvetro.dailybonus.side.client.gui.GuiSupplyJournal;
import org.zalvetro.dailybonus.side.client.supply.SupplyManager;

public class ControlsHandler {
	public static final KeyBinding BIND_JOURNAL = new KeyBinding("key.dailies.journal", 36, "key.categories.dailies");
	
	public static void initialize() {
		Proxy.registerEventHandler(new ControlsHandler());
		ClientRegistry.registerKeyBinding(BIND_JOURNAL);
	}
	
	private ControlsHandler() {
		
	}
	
	@SubscribeEvent
	public void onKeyInput(InputEvent.KeyInputEvent event) {
		// The two brace-less ifs chain into one condition, so the journal opens only when both
		// checks pass.
		if(BIND_JOURNAL.func_151468_f())
		if(SupplyManager.getInstance().isTracking())
		Minecraft.func_71410_x().func_147108_a(new GuiSupplyJournal(SupplyManager.getInstance()));
	}
}
