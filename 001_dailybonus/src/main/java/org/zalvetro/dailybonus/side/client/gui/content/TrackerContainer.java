/*
 * Draws a tracker's reward slots as clickable buttons and runs the dialog flow for claiming a
 * reward. Each Element reads its state from the shared tracker by slot index and socket, and
 * paints layered sprites from it. Clicking a claimable slot opens an OptionDialogWindow;
 * confirming replaces it with a RequestDialogWindow, which sends a PacketTrackerRequest to the
 * server as it is built. A ResponseEvent carrying the same transaction UUID then sets the
 * request's status. DialogWindow supplies the centered, text-sized frame and the replace/close
 * chaining shared by the dialogs.
 */
package org.zalvetro.dailybonus.side.client.gui.content;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import org.zalvetro.dailybonus.DailyBonusMod;
import org.zalvetro.dailybonus.common.network.PacketTrackerRequest;
import org.zalvetro.dailybonus.common.supply.SupplyReward;
import org.zalvetro.dailybonus.common.supply.SupplyTask;
import org.zalvetro.dailybonus.common.supply.SupplyTracker;
import org.zalvetro.dailybonus.common.supply.request.Request;
import org.zalvetro.dailybonus.side.client.gui.comp.Button;
import org.zalvetro.dailybonus.side.client.gui.comp.Container;
import org.zalvetro.dailybonus.side.client.gui.comp.Screen;
import org.zalvetro.dailybonus.side.client.gui.comp.TexturedButton;
import org.zalvetro.dailybonus.side.client.gui.comp.Window;
import org.zalvetro.dailybonus.side.client.gui.comp.def.DefaultTooltip;
import org.zalvetro.dailybonus.side.client.gui.event.Event;
import org.zalvetro.dailybonus.side.client.gui.event.InputEvent;
import org.zalvetro.dailybonus.side.client.gui.event.ResponseEvent;
import org.zalvetro.dailybonus.side.client.gui.render.RenderContext;
import org.zalvetro.dailybonus.side.client.gui.render.RenderUtils;
import org.zalvetro.dailybonus.side.client.gui.texture.Icon;
import org.zalvetro.dailybonus.side.client.gui.texture.ResourceTexture;
import org.zalvetro.dailybonus.side.client.gui.texture.Texture;
import org.zalvetro.dailybonus.side.client.gui.util.Color;
import org.zalvetro.dailybonus.side.client.gui.util.Dimension;
import org.zalvetro.dailybonus.side.client.gui.util.Insets;
import org.zalvetro.dailybonus.side.client.gui.util.Point;
import org.zalvetro.dailybonus.side.client.gui.util.Translator;
import org.zalvetro.dailybonus.side.client.sound.SoundFX;
import org.zalvetro.dailybonus.side.client.supply.SupplyManager;

public class TrackerContainer<T extends SupplyTracker> extends Container {

	/**
	 * Both slot and state textures are sheets of four columns, each 0.25 of the texture wide,
	 * picked by state or rarity index.
	 */
	protected static final Texture SLOT_TEXTURE = ResourceTexture.of("dailybonus", "textures/gui/task.slot.png");

	protected static final Texture STATE_TEXTURE = ResourceTexture.of("dailybonus", "textures/gui/task.state.png");

	protected static final int SLOT_SIZE = 36;

	protected final T tracker;

	/**
	 * Holds the same Element objects that register also adds as child components, so the list and
	 * the component tree stay in step.
	 */
	protected final List<Element> elements = new ArrayList<>();

	public TrackerContainer(final T tracker) {
		this.tracker = tracker;
	}

	public T getTracker() {
		return this.tracker;
	}

	public List<Element> getElements() {
		return this.elements;
	}

	/**
	 * Subclasses should add slots through this method rather than addComponent alone, or
	 * getElements will miss them.
	 */
	protected void register(final Element element) {
		this.elements.add(element);
		this.addComponent(element);
	}

	protected abstract class Element<T extends SupplyTask> extends Button {

		private final int index;

		private final T task;

		private final SupplyTask.Socket socket;

		private final SupplyReward reward;

		private final Icon icon;

		public Element(final int index, final T task, final SupplyTask.Socket socket, final Icon icon) {
			this.index = index;
			this.task = task;
			this.socket = socket;
			// The reward is resolved once here, while drawTooltip looks it up again from the task
			// on every call.
			this.reward = (SupplyReward) task.getRewards().get(socket);
			this.icon = icon;
		}

		public int getIndex() {
			return this.index;
		}

		public T getTask() {
			return this.task;
		}

		public SupplyTask.Socket getSocket() {
			return this.socket;
		}

		public SupplyReward getReward() {
			return this.reward;
		}

		public Icon getIcon() {
			return this.icon;
		}

		@Override
		public void drawSelf(final RenderContext context, final int mouseX, final int mouseY) {
			// The draw order sets the layering: state background, then icon, then rarity frame,
			// then state badge on top.
			super.drawSelf(context, mouseX, mouseY);
			this.drawBackground(context, mouseX, mouseY);
			this.drawIcon(context, mouseX, mouseY);
			this.drawForeground(context, mouseX, mouseY);
			this.drawState(context, mouseX, mouseY);
		}

		@Override
		public void drawTooltip(final RenderContext context, final int mouseX, final int mouseY, final float tickLength) {
			// No tooltip is drawn when the reward has no icon stack.
			final ItemStack stack = ((SupplyReward) this.getTask().getRewards().get(this.getSocket())).getIcon();
			if (stack != null) {
				DefaultTooltip.instance.draw(context, DefaultTooltip.computeItemInfo(context.getMinecraft(), stack), mouseX, mouseY, tickLength);
			}
		}

		protected void drawBackground(final RenderContext context, final int mouseX, final int mouseY) {
			GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
			TrackerContainer.SLOT_TEXTURE.bind(context);
			// The background comes from the top half of the slot sheet (v 0 to 0.5), with the
			// column chosen by state; state 2, for example, samples u 0.5 to 0.75.
			final int index = TrackerContainer.this.getTracker().getState(this.getIndex(), this.getSocket());
			RenderUtils.drawTexturedRect(0.0f, 0.0f, this.getSize().getWidth(), this.getSize().getHeight(), 0.25f * index, 0.0f, 0.25f * (index + 1), 0.5f);
		}

		protected void drawIcon(final RenderContext context, final int mouseX, final int mouseY) {
			// State 2 gets the lowest values; a slot at or beyond the tracker level gets milder
			// ones unless the pointer is over it in a focusable context; all other slots use 1.0.
			if (TrackerContainer.this.getTracker().getState(this.getIndex(), this.getSocket()) == 2) {
				GlStateManager.func_179131_c(0.45f, 0.45f, 0.45f, 0.5f);
			} else if (TrackerContainer.this.getTracker().getLevel() <= this.getIndex() && (!context.isFocuseable() || !this.inside(mouseX, mouseY))) {
				GlStateManager.func_179131_c(0.8f, 0.8f, 0.8f, 0.6f);
			} else {
				GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
			}
			// The 27 by 27 icon is centered in the slot; for a 36-pixel slot the integer offset is
			// (36 - 27) / 2 = 4 on each axis.
			this.getIcon().draw(context, (this.getSize().getWidth() - 27) / 2, (this.getSize().getHeight() - 27) / 2, 27, 27);
		}

		protected void drawForeground(final RenderContext context, final int mouseX, final int mouseY) {
			GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, 1.0f);
			TrackerContainer.SLOT_TEXTURE.bind(context);
			// The rarity frame uses the bottom half of the same sheet, with the column taken from
			// the rarity ordinal, so this assumes at most four rarities.
			final int index = this.reward.getRarity().ordinal();
			RenderUtils.drawTexturedRect(0.0f, 0.0f, this.getSize().getWidth(), this.getSize().getHeight(), 0.25f * index, 0.5f, 0.25f * (index + 1), 1.0f);
		}

		protected void drawState(final RenderContext context, final int mouseX, final int mouseY) {
			int state = TrackerContainer.this.getTracker().getState(this.getIndex(), this.getSocket());
			// The badge draws at full alpha for state 2 or when hovered in a focusable context,
			// otherwise at half alpha.
			GlStateManager.func_179131_c(1.0f, 1.0f, 1.0f, (state == 2 || (context.isFocuseable() && this.inside(mouseX, mouseY))) ? 1.0f : 0.5f);
			TrackerContainer.STATE_TEXTURE.bind(context);
			// Available but not yet reached by the tracker level: show the locked sprite
			if (state == 0 && TrackerContainer.this.getTracker().getLevel() <= this.getIndex()) {
				state = 3;
			}
			// The badge is a 12 by 12 square in the top-right corner, taken from column 0 to 3 of
			// the state sheet.
			RenderUtils.drawTexturedRect(this.getSize().getWidth() - 12, 0, 12, 12, 0.25f * state, 0.0f, 0.25f * (state + 1), 1.0f);
		}

		@Override
		protected void click() {
			// State 0 starts the claim dialog and state 1 calls unlock; any other state ignores
			// the click.
			final int state = TrackerContainer.this.getTracker().getState(this.getIndex(), this.getSocket());
			if (state == 0) {
				this.get();
			} else if (state == 1) {
				this.unlock();
			}
		}

		protected void get() {
			// A claim is offered only once the tracker level is above this slot's index, so level
			// 3 opens the dialog for indices 0 to 2.
			if (TrackerContainer.this.getTracker().getLevel() > this.getIndex()) {
				final Window dialog = new OptionDialogWindow(Translator.translate("gui.dailies.dialog.message.get_reward")) {

					@Override
					protected Button[] createMenu() {
						return new Button[] {
							new DialogButton(Translator.translate("gui.dailies.dialog.menu.get_reward"), new ResourceLocation("dailybonus", "textures/gui/dialog.menu.redirect.png")) {

								@Override
								protected void click() {
									// Each confirmation gets a fresh random UUID as its
									// transaction key, which RequestDialogWindow later compares
									// against incoming ResponseEvents.
									replace(new RequestDialogWindow(new Request(UUID.randomUUID(), TrackerContainer.this.getTracker().getId(), TrackerContainer.this.getTracker().getType(), Element.this.getIndex(), Element.this.getSocket(), Request.Action.GET)));
								}
							}, DialogButton.createCancelBtn(this)
						};
					}
				};
				this.getScreen(this).addComponent(dialog);
			}
		}

		protected void unlock() {
		}
	}

	protected abstract static class OptionDialogWindow extends DialogWindow {

		private final Button[] menu;

		public OptionDialogWindow(final String title) {
			super(title, true);
			// createMenu is called here, inside the constructor, so an override may use only state
			// that is ready before the subclass body runs.
			this.menu = this.createMenu();
			for (final Button button : this.menu) {
				this.addComponent(button);
			}
			// 29 extra pixels are added under the wrapped text to hold the button row.
			this.setSize(new Dimension(this.getSize().getWidth(), this.getSize().getHeight() + 29));
		}

		protected abstract Button[] createMenu();

		@Override
		public void layout() {
			super.layout();
			// The width sums the buttons plus an 8-pixel gap between neighbours; buttons of 60 and
			// 50 give 118, so in a 280-wide dialog the row starts at x = 81 and the second button
			// sits at 149.
			int width = 0;
			for (int i = 0; i < this.menu.length; ++i) {
				final Button button = this.menu[i];
				if (i > 0) {
					width += 8;
				}
				width += button.getSize().getWidth();
			}
			int x = (this.getSize().getWidth() - width) / 2;
			for (final Button button2 : this.menu) {
				// Buttons are placed 26 pixels above the bottom edge, inside the 29 pixels added
				// in the constructor.
				button2.setLocation(new Point(x, this.getSize().getHeight() - 26));
				x += button2.getSize().getWidth() + 8;
			}
		}
	}

	protected static class RequestDialogWindow extends DialogWindow {

		private final Request request;

		private int timeout;

		private Request.Status status = null;

		public RequestDialogWindow(final Request request) {
			// Passing false makes the dialog ignore Escape while the request is pending.
			super(Translator.translate("gui.dailies.dialog.request"), false);
			this.setTimeout(10);
			this.request = request;
			// Building this window sends the request, so each instance sends one packet.
			DailyBonusMod.getNetworkManager().getChannel().sendToServer(new PacketTrackerRequest(this.request));
		}

		public Request getRequest() {
			return this.request;
		}

		public int getTimeout() {
			return this.timeout;
		}

		public void setTimeout(final int timeout) {
			this.timeout = timeout;
		}

		@Override
		public void update() {
			// The countdown always runs first, so even an early response is acted on no sooner
			// than 10 updates after creation.
			if (this.timeout > 0) {
				--this.timeout;
			} else if (this.status != null) {
				final DialogWindow newWindow = this.getNotification(this.status);
				SupplyManager.getInstance().notificate(PositionedSoundRecord.func_194007_a(SoundFX.ofRequest(this.request.getAction(), this.status), 1.0f, 1.0f), true);
				// When no follow-up dialog exists and the status is FATAL, Minecraft's
				// func_147108_a is called with null instead of replacing the dialog.
				if (newWindow == null && this.status == Request.Status.FATAL) {
					Minecraft.func_71410_x().func_147108_a(null);
				} else {
					final Screen screen = this.getScreen(this);
					// The replacement is deferred through the screen's invokeLater rather than
					// done inside update; a null newWindow just closes this dialog.
					screen.invokeLater(new Runnable() {

						@Override
						public void run() {
							RequestDialogWindow.this.replace(newWindow);
						}
					});
				}
			}
		}

		/**
		 * Returning null means no follow-up dialog; subclasses may map a status to one.
		 */
		protected DialogWindow getNotification(final Request.Status status) {
			return null;
		}

		@Override
		public void dispatchEvent(final Event event) {
			if (event instanceof ResponseEvent) {
				final ResponseEvent e = (ResponseEvent) event;
				// Responses for other transactions are ignored, and ResponseEvents never reach the
				// superclass dispatch.
				if (this.getRequest().getTransaction().equals(e.getKey())) {
					this.status = e.getStatus();
				}
			} else {
				super.dispatchEvent(event);
			}
		}
	}

	protected abstract static class DialogWindow extends Window {

		private static final Icon BACKGROUND = Icon.stretched(
			ResourceTexture.of("dailybonus", "textures/gui/dialog.background.png"),
			new Dimension(280, 220),
			new Insets(5, 5, 5, 5));

		private final List text;

		private final boolean modifable;

		public DialogWindow(final String text) {
			this(text, true);
		}

		public DialogWindow(final String text, final boolean modifable) {
			super(true);
			// Text is wrapped to 260 pixels inside the 280-wide frame; height is 25 plus 9 per
			// line, so three lines give 52.
			this.text = Minecraft.func_71410_x().field_71466_p.func_78271_c(text, 260);
			this.modifable = modifable;
			this.setSize(new Dimension(280, 25 + this.text.size() * 9));
			this.setBlackout(new Color(0.15f, 0.15f, 0.15f, 0.9f));
		}

		public void replace(final DialogWindow window) {
			final Screen screen = this.getScreen(this);
			if (screen != null) {
				// If the window is not attached to a screen, nothing happens, not even the close.
				this.close();
				if (window != null) {
					screen.addComponent(window);
				}
			}
		}

		@Override
		public void keyboardEvent(final InputEvent.KeyboardInputEvent event) {
			super.keyboardEvent(event);
			// Key code 1 is Escape
			if (this.modifable && event.getCode() == 1) {
				event.setCancelled(true);
				this.close();
			}
		}

		@Override
		protected void layoutSelf() {
			super.layoutSelf();
			// The dialog centers itself in its parent each layout pass, which requires a parent to
			// be set.
			this.setLocation(new Point((this.getParent().getSize().getWidth() - this.getSize().getWidth()) / 2, (this.getParent().getSize().getHeight() - this.getSize().getHeight()) / 2));
		}

		@Override
		public void drawSelf(final RenderContext context, final int mouseX, final int mouseY) {
			super.drawSelf(context, mouseX, mouseY);
			DialogWindow.BACKGROUND.draw(context, 0, 0, this.getSize().getWidth(), this.getSize().getHeight());
			for (int i = 0; i < this.text.size(); ++i) {
				final String text = this.text.get(i).toString();
				// Each line is centered horizontally, starting 15 pixels down and stepping by the
				// font's line height.
				context.getFontRenderer().func_78276_b(text, (this.getSize().getWidth() - context.getFontRenderer().func_78256_a(text)) / 2, 15 + i * context.getFontRenderer().field_78288_b, -16777216);
			}
		}
	}

	protected abstract static class DialogButton extends TexturedButton {

		public static DialogButton createCancelBtn(final Window window) {
			return new DialogButton(Translator.translate("gui.dailies.dialog.menu.cancel"), new ResourceLocation("dailybonus", "textures/gui/dialog.menu.default.png")) {

				@Override
				protected void click() {
					window.close();
				}
			};
		}

		public DialogButton(final String title, final ResourceLocation resource) {
			super(title);
			if (resource != null) {
				this.setStretchedIcons(ResourceTexture.of(resource), new Dimension(80, 16), new Insets(4, 4, 4, 4));
			}
			// The button is 16 pixels high and 20 pixels wider than its title text; with no
			// resource it keeps no stretched icons.
			this.setSize(new Dimension(Minecraft.func_71410_x().field_71466_p.func_78256_a(this.getTitle()) + 20, 16));
		}
	}
}
