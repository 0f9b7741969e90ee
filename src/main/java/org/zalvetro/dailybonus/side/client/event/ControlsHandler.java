/*
 * Registers the client key bindings for the supply journal and the overlay toggle, and reacts to
 * key input. initialize must be called once with an OverlayHandler: it registers an instance tied
 * to that overlay as an event handler and then registers both bindings with the client. On each
 * key input event the overlay toggle is checked first, and the journal opens only if the supply
 * manager is tracking.
 */
package org.zalvetro.dailybonus.side.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;

import org.lwjgl.input.Keyboard;
import org.zalvetro.dailybonus.common.proxy.Proxy;
import org.zalvetro.dailybonus.side.client.gui.GuiSupplyJournal;
import org.zalvetro.dailybonus.side.client.supply.SupplyManager;

public class ControlsHandler {
    /**
     * Both bindings default to the J key; this one needs no modifier, while the overlay binding
     * below needs Control.
     */
    public static final KeyBinding BIND_JOURNAL = new KeyBinding("key.dailies.journal", KeyConflictContext.IN_GAME,
            KeyModifier.NONE, Keyboard.KEY_J, "key.categories.dailies");
    public static final KeyBinding BIND_TOGGLE_OVERLAY = new KeyBinding("key.dailies.overlay", KeyConflictContext.IN_GAME, KeyModifier.CONTROL, Keyboard.KEY_J, "key.categories.dailies");

    /**
     * The only way to get an instance, since the constructor is private; the overlay passed here
     * is the one each toggle key press flips.
     */
    public static void initialize(OverlayHandler overlay) {
        Proxy.registerEventHandler(new ControlsHandler(overlay));

        ClientRegistry.registerKeyBinding(BIND_JOURNAL);
        ClientRegistry.registerKeyBinding(BIND_TOGGLE_OVERLAY);
    }

    private final OverlayHandler overlay;

    private ControlsHandler(OverlayHandler overlay) {
        this.overlay = overlay;
    }

    @SubscribeEvent
    public void onKeyInput(InputEvent.KeyInputEvent event) {
        // Checked before the journal binding in an else-if, so on an event where this test passes
        // the journal branch is skipped.
        if (BIND_TOGGLE_OVERLAY.func_151470_d()) {
            overlay.toggle();
        } else if (BIND_JOURNAL.func_151468_f()) {
            // Without active tracking the key press does nothing, so the journal screen never
            // opens with no supply data.
            if (SupplyManager.getInstance().isTracking()) {
                Minecraft.func_71410_x().func_147108_a(new GuiSupplyJournal(SupplyManager.getInstance()));
            }
        }
    }
}
