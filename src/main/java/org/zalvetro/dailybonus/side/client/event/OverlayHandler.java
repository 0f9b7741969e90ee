/*
 * Draws an on-screen marker showing how many supply rewards are waiting, and plays a sound when
 * that number rises. Alignment and the enabled flag are read from the configuration when the
 * handler is built, and toggle writes the flag back and saves it. Each client tick start runs the
 * nested Notificator against the shared SupplyManager, which refreshes per-type cached counts and
 * their sum. Each overlay render pass then reads that sum to draw the count and the journal key
 * label beside the marker texture.
 */
package org.zalvetro.dailybonus.side.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.settings.GameSettings;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.opengl.GL11;
import org.zalvetro.dailybonus.common.supply.SupplyTask;
import org.zalvetro.dailybonus.common.supply.SupplyTracker;
import org.zalvetro.dailybonus.common.supply.SupplyType;
import org.zalvetro.dailybonus.common.util.EnumMap;
import org.zalvetro.dailybonus.side.client.gui.render.RenderUtils;
import org.zalvetro.dailybonus.side.client.gui.texture.ResourceTexture;
import org.zalvetro.dailybonus.side.client.sound.SoundFX;
import org.zalvetro.dailybonus.side.client.supply.SupplyManager;

public class OverlayHandler {
    /**
     * Factors 1 and 2 pass through unchanged; anything larger becomes 4 when field_71440_d is at
     * least 1400, otherwise 2. Example: factor 3 with field_71440_d of 1200 gives 2.
     */
    public static int getScaleFactor(int factor) {
        return factor <= 2 ? factor : Minecraft.func_71410_x().field_71440_d >= 1400 ? 4 : 2;
    }

    private static final ResourceTexture TEXTURE_NOTIF = ResourceTexture.of("dailybonus",
            "textures/gui/reward.notif.png");

    /**
     * Keeps one cache per supply type, holding the last tracker seen and its allowed-reward count,
     * and derives whether a notification sound is due.
     */
    private static class Notificator {
        private static class Cache {
            private SupplyTracker<?> tracker = null;
            private int allowedRewards;

            public SupplyTracker<?> getTracker() {
                return tracker;
            }

            public void setTracker(SupplyTracker<?> tracker) {
                this.tracker = tracker;
            }

            public int getAllowedRewards() {
                return allowedRewards;
            }

            public void setAllowedRewards(int allowedRewards) {
                this.allowedRewards = allowedRewards;
            }
        }

        /**
         * Counts sockets in STATE_DEFAULT for each level below getLevel(); EXTRA counts only when the
         * task offers it. Example: level 2, both tasks with EXTRA, all in STATE_DEFAULT, gives 4.
         */
        private static int getAllowedRewards(SupplyTracker<?> tracker) {
            int result = 0;
            for (int i = 0; i < tracker.getLevel(); i++) {
                if (tracker.getState(i, SupplyTask.Socket.COMMON) == SupplyTracker.STATE_DEFAULT) {
                    result++;
                }

                if (tracker.getTask(i).getRewards().contains(SupplyTask.Socket.EXTRA)) {
                    if (tracker.getState(i, SupplyTask.Socket.EXTRA) == SupplyTracker.STATE_DEFAULT) {
                        result++;
                    }
                }
            }

            return result;
        }

        private final EnumMap<SupplyType, Cache> caches = EnumMap.of(SupplyType.class);
        /**
         * The sound needs this update and the previous one both to be ready, so the update right
         * after any tracker appears or is replaced stays silent.
         */
        private boolean wasReady = false;
        /**
         * Reset and re-summed on every update, and only from types whose cache already held the
         * same tracker before this call.
         */
        private int totallyAllowedRewards;

        public Notificator() {
            for (SupplyType type : SupplyType.values()) {
                caches.set(type, new Cache());
            }
        }

        public EnumMap<SupplyType, Cache> getCaches() {
            return caches;
        }

        public int getTotallyAllowedRewards() {
            return totallyAllowedRewards;
        }

        public void update(SupplyManager manager) {
            boolean ready = true;
            boolean changed = false;

            totallyAllowedRewards = 0;
            for (SupplyType type : SupplyType.values()) {
                SupplyTracker<?> tracker = manager.getTracker(type);
                if (tracker != null) {
                    Cache cache = caches.get(type);
                    // Compared by identity: a new tracker object for a type is treated as a fresh
                    // start even if its contents match.
                    if (cache.getTracker() == tracker) {
                        int allowedRewards = getAllowedRewards(tracker);
                        if (allowedRewards != cache.getAllowedRewards()) {
                            // Only a rise counts as a change; a drop, such as after claiming, just
                            // updates the cache without any sound.
                            if (allowedRewards > cache.getAllowedRewards()) {
                                changed = true;
                            }

                            cache.setAllowedRewards(allowedRewards);
                        }

                        totallyAllowedRewards += allowedRewards;
                    } else {
                        // The new tracker's count is not computed yet; the next update computes
                        // it, but its wasReady is false from this call, so any jump from the old
                        // cached value plays no sound.
                        cache.setTracker(tracker);
                        ready = false;
                    }
                } else {
                    // A single type without a tracker keeps the whole update not ready, so the
                    // sound needs every type to be present.
                    ready = false;
                }
            }

            if (changed && ready && this.wasReady) {
                manager.notificate(
                        PositionedSoundRecord.func_194007_a(SoundFX.NOTIFICATION_REWARDS, 1.0F, 1.0F), false);
            }

            this.wasReady = ready;
        }
    }

    public enum Horizontal {
        WEST, EAST
    }

    public enum Vertical {
        NORTH, SOUTH
    }

    private final Minecraft minecraft;
    private final float hAlign;
    private final float vAlign;
    private final Configuration config;
    private boolean overlayEnabled;
    private final Notificator notificator;

    public OverlayHandler(Configuration config) {
        this.minecraft = Minecraft.func_71410_x();
        this.notificator = new Notificator();

        // Both alignments are limited to the range 0 to 1; the defaults place the marker at the
        // right edge, vertically centered.
        this.hAlign = config.getFloat("horizontal", "alignment", 1.0F, 0.0F, 1.0F, "Horizontal Alignment");
        this.vAlign = config.getFloat("vertical", "alignment", 0.5F, 0.0F, 1.0F, "Vertical Alignment");
        this.overlayEnabled = config.getBoolean("overlayEnabled", "overlay", true, "Is overlay enabled");
        this.config = config;
    }

    @SubscribeEvent
    public void onTick(TickEvent.ClientTickEvent event) {
        // Only the START phase updates, so counts are refreshed once per tick rather than twice.
        if (event.phase == TickEvent.Phase.START) {
            notificator.update(SupplyManager.getInstance());
        }
    }

    @SubscribeEvent
    public void onRenderGameOverlay(RenderGameOverlayEvent event) {
        // The cancelable variant of the TEXT event is skipped, so the marker is drawn only once
        // per frame.
        if (overlayEnabled)
            if (!event.isCancelable())
                if (event.getType() == RenderGameOverlayEvent.ElementType.TEXT) {
                    if (SupplyManager.getInstance().isTracking()) {
                        drawMarker(new ScaledResolution(minecraft));
                    }
                }
    }

    private void drawMarker(ScaledResolution resolution) {
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GL11.glEnable(GL11.GL_ALPHA_TEST);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.0F);

        GL11.glPushMatrix();

        int mcScaleFactor = resolution.func_78325_e();
        int scaleFactor = getScaleFactor(mcScaleFactor);
        int screenWidth = resolution.func_78326_a();
        int screenHeight = resolution.func_78328_b();

        // Drawing is rescaled so the marker keeps a fixed size. Example: game factor 3 and chosen
        // factor 2 give scale 2/3, so a 640-wide screen is treated as 960 units wide.
        if (scaleFactor != mcScaleFactor) {
            double scale = (double) scaleFactor / mcScaleFactor;
            GL11.glScaled(scale, scale, 1);
            screenWidth = (int) (screenWidth / scale);
            // The extra unit offsets height lost when the division is truncated to int.
            screenHeight = (int) (screenHeight / scale) + 1;
        }

        // The marker sprite is 32 by 42, so alignment 1.0 puts its right or bottom edge on the
        // screen edge. Example: width 960 and hAlign 1.0 give x 928.
        int x = Math.round(this.hAlign * (screenWidth - 32));
        int y = Math.round(this.vAlign * (screenHeight - 42));

        minecraft.func_110434_K().func_110577_a(OverlayHandler.TEXTURE_NOTIF.getResource());
        RenderUtils.drawSprite(OverlayHandler.TEXTURE_NOTIF, x, y, 32.0F, 42.0F);

        if (notificator.getTotallyAllowedRewards() > 0) {
            GL11.glPushMatrix();
            // The count is drawn at minus its own width after this translation, so it is
            // right-aligned to end 29 units into the marker.
            GL11.glTranslatef(x + 29, y + 1, 0.0F);

            String titleRewards = Integer.toString(notificator.getTotallyAllowedRewards());
            minecraft.field_71466_p.func_175063_a(titleRewards,
                    -minecraft.field_71466_p.func_78256_a(titleRewards), 0, 0xFFFFAA00);
            GL11.glPopMatrix();
        }

        // The label shows the journal binding's current key, so it follows any key the player
        // rebinds.
        String titleBindings = "\u00a7l[" + GameSettings.func_74298_c(ControlsHandler.BIND_JOURNAL.func_151463_i()) + "]";
        // Centered under the marker by subtracting half the text width from the marker's midpoint
        // x+16; it takes the same color as the count while rewards are pending.
        minecraft.field_71466_p.func_175063_a(titleBindings, x + 16 - minecraft.field_71466_p.func_78256_a(titleBindings) / 2, y + 30,
                notificator.getTotallyAllowedRewards() > 0 ? 0xFFFFAA00 : 0xFFAAAAAA);

        GL11.glPopMatrix();
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_CULL_FACE);
    }

    public void toggle() {
        this.overlayEnabled = !this.overlayEnabled;
        // Uses the same category and key the constructor reads, and saves at once so the choice
        // survives a restart.
        config.get("overlay", "overlayEnabled", true).set(overlayEnabled);
        config.save();
    }
}
