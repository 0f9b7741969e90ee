/*
 * Draws a reward marker on the in-game overlay and refreshes a count of claimable rewards on each
 * client tick. onTick passes the SupplyManager to Notificator, which caches each type's tracker,
 * sums the counts and plays a sound when a count rises. drawMarker then reads that sum to draw the
 * number and the journal key label beside the sprite. Its position comes from two alignment
 * fractions read once from the configuration in the constructor.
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
	public static enum Horizontal {
		WEST,
		EAST,
		;
	}
	
	public static enum Vertical {
		NORTH,
		SOUTH,
		;
	}
	
	// Scale factors above 2 are reduced to 2, or to 4 on tall displays
	public static int getScaleFactor(int factor) {
		// For example, factor 3 gives 2 when field_71440_d is below 1400 and 4 when it is 1400 or
		// more, while factors 1 and 2 pass through unchanged.
		return factor <= 2 ? factor : Minecraft.func_71410_x().field_71440_d >= 1400 ? 4 : 2;
	}
	
	private static final ResourceTexture TEXTURE_NOTIF = ResourceTexture.of("dailybonus", "textures/gui/reward.notif.png");
	
	private final Minecraft minecraft = Minecraft.func_71410_x();
	private final float hAlign, vAlign;
	private final Notificator notificator = new Notificator();
	
	public OverlayHandler(Configuration config) {
		// The config clamps both fractions to 0..1, where 0 is the left or top edge and 1 the
		// right or bottom; the defaults put the marker at the right edge, centred vertically.
		this.hAlign = config.getFloat("horizontal", "alignment", 1.0F, 0.0F, 1.0F, "Horizontal Alignment");
		this.vAlign = config.getFloat("vertical", "alignment", 0.5F, 0.0F, 1.0F, "Vertical Alignment");
	}
	
	@SubscribeEvent
	public void onTick(TickEvent.ClientTickEvent event) {
		// Client ticks fire in both START and END phases, so filtering to START refreshes the
		// counts once per tick.
		if(event.phase == TickEvent.Phase.START) {
			notificator.update(SupplyManager.getInstance());
		}
	}
	
	@SubscribeEvent
	public void onRenderGameOverlay(RenderGameOverlayEvent event) {
		// Only the non-cancelable TEXT event passes, so the marker is drawn once per frame rather
		// than in both the cancelable and the non-cancelable event.
		if(event.isCancelable() || event.getType() != RenderGameOverlayEvent.ElementType.TEXT)
			return;
		if(SupplyManager.getInstance().isTracking()) {
			this.drawMarker(new ScaledResolution(minecraft));
		}
	}
	
	private void drawMarker(ScaledResolution resolution) {
		GL11.glColor4f(1, 1, 1, 1);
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
		// When the factor is changed, GL is rescaled and the screen size converted into the new
		// units: with factor 3 reduced to 2 the scale is 2/3, so a width of 640 becomes 960.
		if(scaleFactor != mcScaleFactor) {
			double scale = (double) scaleFactor / (double) mcScaleFactor;
			GL11.glScaled(scale, scale, 1D);
			screenWidth = (int) (screenWidth / scale);
			screenHeight = (int) (screenHeight / scale) + 1;
		}
		// The sprite is 32 by 42, and subtracting that keeps it on screen: hAlign 1 with width 960
		// gives x 928.
		int x = Math.round(this.hAlign * (screenWidth - 32)),
				y = Math.round(this.vAlign * (screenHeight - 42));
		this.minecraft.func_110434_K().func_110577_a(TEXTURE_NOTIF.getResource());
		RenderUtils.drawSprite(TEXTURE_NOTIF, x, y, 32.0F, 42.0F);
		if(this.notificator.getTotallyAllowedRewards() > 0) {
			GL11.glPushMatrix();
			// The count is right-aligned: it is drawn at minus its own width after translating to
			// x + 29, so it ends 3 pixels inside the sprite's right edge.
			GL11.glTranslatef(x + 29, y + 1, 0F);
			String titleRewards = Integer.toString(this.notificator.getTotallyAllowedRewards());
			this.minecraft.field_71466_p.func_175063_a(titleRewards, -this.minecraft.field_71466_p.func_78256_a(titleRewards), 0.0F, 0xFFFFAA00);
			GL11.glPopMatrix();
		}
		// The label is the journal key's name in brackets with a bold format code, centred under
		// the sprite at y + 30, orange while rewards are counted and grey otherwise.
		String titleBindings = Character.toString('\u00A7') + "l[" + GameSettings.func_74298_c(ControlsHandler.BIND_JOURNAL.func_151463_i()) + "]";
		this.minecraft.field_71466_p.func_175063_a(titleBindings, x + 16 - this.minecraft.field_71466_p.func_78256_a(titleBindings) / 2, y + 30,
				this.notificator.getTotallyAllowedRewards() > 0 ? 0xFFFFAA00 : 0xFFAAAAAA);
		GL11.glPopMatrix();
		// These calls reset the alpha threshold and turn face culling back on, undoing the changes
		// made at the start for later overlay drawing.
		GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_CULL_FACE);
	}
	
	private static class Notificator {
		private final EnumMap<SupplyType, Cache> caches;
		
		/**
		 * Counts, for each index below the tracker's level, a COMMON socket in state 0 plus an
		 * EXTRA socket in state 0 when the task offers one. Level 2 with both commons at 0 and one
		 * EXTRA at 0 gives 3.
		 */
		private static int getAllowedRewards(SupplyTracker tracker) {
			int result = 0;
			for(int i = 0; i < tracker.getLevel(); i++) {
				if(tracker.getState(i, SupplyTask.Socket.COMMON) == 0)
					result++;
				if(tracker.getTask(i).getRewards().contains(SupplyTask.Socket.EXTRA) && tracker.getState(i, SupplyTask.Socket.EXTRA) == 0)
					result++;
			}
			return result;
		}
		
		private boolean wasReady = false;
		private int totallyAllowedRewards;
		
		public Notificator() {
			this.caches = EnumMap.of(SupplyType.class);
			for(SupplyType type : SupplyType.values())
				this.caches.set(type, new Cache());
		}
		
		public EnumMap<SupplyType, Cache> getCaches() {
			return this.caches;
		}
		
		public int getTotallyAllowedRewards() {
			return this.totallyAllowedRewards;
		}
		
		/**
		 * A null tracker or a newly seen tracker clears ready for this tick, and the new tracker's
		 * count is not added until the next tick.
		 */
		public void update(SupplyManager manager) {
			boolean ready = true, changed = false;
			this.totallyAllowedRewards = 0;
			for(SupplyType type : SupplyType.values()) {
				SupplyTracker tracker = manager.getTracker(type);
				if(tracker != null) {
					Cache cache = this.caches.get(type);
					// This is an identity comparison, so a tracker that the manager replaces with
					// a new object counts as a switch even if its data is equal.
					if(cache.getTracker() == tracker) {
						int allowedRewards = getAllowedRewards(tracker);
						if(allowedRewards != cache.getAllowedRewards()) {
							if(allowedRewards > cache.getAllowedRewards())
								changed = true;
							cache.setAllowedRewards(allowedRewards);
						}
						this.totallyAllowedRewards += allowedRewards;
					} else {
						cache.setTracker(tracker);
						ready = false;
					}
				} else
					ready = false;
			}
			// The sound needs a rise in a count while every tracker was ready both on this tick
			// and on the one before, so rebinding a tracker never triggers it.
			if(changed && ready && wasReady) {
				manager.notificate(PositionedSoundRecord.func_194007_a(SoundFX.NOTIFICATION_REWARDS, 1.0F, 1.0F), false);
			}
			wasReady = ready;
		}
		
		private static class Cache {
			private SupplyTracker tracker = null;
			private int allowedRewards;
			
			public SupplyTracker getTracker() {
				return tracker;
			}
			
			public void setTracker(SupplyTracker tracker) {
				this.tracker = tracker;
			}
			
			public int getAllowedRewards() {
				return allowedRewards;
			}
			
			public void setAllowedRewards(int allowedRewards) {
				this.allowedRewards = allowedRewards;
			}
		}
	}
}
