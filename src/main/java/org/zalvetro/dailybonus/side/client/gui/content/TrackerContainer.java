/*
 * Builds a GUI container that shows a supply tracker's reward slots and runs the
 * confirm-then-request flow for claiming one. Each Element reads its index and socket state from
 * the enclosing container's tracker on every draw and click, so the display follows the tracker
 * without any cached state. Clicking a claimable slot opens an OptionDialogWindow, whose confirm
 * button replaces it with a RequestDialogWindow. That window sends the request packet on
 * construction, waits for a ResponseEvent with the same transaction key, then plays a sound and
 * swaps itself for a follow-up window or closes. Subclasses add slots through register so they are
 * both listed and drawn.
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

import org.lwjgl.input.Keyboard;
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

/**
 * T is the tracker type, and the nested Element reuses the name T for its own task type, which
 * shadows this one inside Element.
 */
public class TrackerContainer<T extends SupplyTracker> extends Container {
    protected static final Texture SLOT_TEXTURE = ResourceTexture.of("dailybonus", "textures/gui/task.slot.png");
    protected static final Texture STATE_TEXTURE = ResourceTexture.of("dailybonus", "textures/gui/task.state.png");
    /**
     * Slot edge length in pixels; nothing in this class reads it, so it is left for subclasses.
     */
    protected static final int SLOT_SIZE = 36;

    /**
     * A single reward slot: one task index plus one socket, drawn in four layers and clicked to
     * act on its state.
     */
    protected abstract class Element<T extends SupplyTask> extends Button {
        /**
         * Position of the task in the tracker; state lookups and the level comparisons use it.
         */
        private final int index;
        private final T task;
        private final SupplyTask.Socket socket;
        /**
         * Looked up once in the constructor; drawForeground uses this cached value, while
         * drawTooltip looks the reward up again from the task.
         */
        private final SupplyReward reward;
        private final Icon icon;

        public Element(int index, T task, SupplyTask.Socket socket, Icon icon) {
            this.index = index;
            this.task = task;
            this.socket = socket;
            this.reward = task.getRewards().get(socket);
            this.icon = icon;
        }

        public int getIndex() {
            return index;
        }

        public T getTask() {
            return task;
        }

        public SupplyTask.Socket getSocket() {
            return socket;
        }

        public SupplyReward getReward() {
            return reward;
        }

        public Icon getIcon() {
            return icon;
        }

        @Override
        public void drawSelf(RenderContext context, int mouseX, int mouseY) {
            // The Button base is drawn first, then the four layers in order, each later layer over
            // the earlier ones: slot frame by state, reward icon, rarity frame, state badge.
            super.drawSelf(context, mouseX, mouseY);

            this.drawBackground(context, mouseX, mouseY);
            this.drawIcon(context, mouseX, mouseY);
            this.drawForeground(context, mouseX, mouseY);
            this.drawState(context, mouseX, mouseY);
        }

        @Override
        public void drawTooltip(RenderContext context, int mouseX, int mouseY, float tickLength) {
            // Only a non-null icon stack gets a tooltip; otherwise hovering shows nothing.
            ItemStack stack = this.getTask().getRewards().get(this.getSocket()).getIcon();
            if (stack != null) {
                DefaultTooltip.instance.draw(context,
                        DefaultTooltip.computeItemInfo(context.getMinecraft(), stack), mouseX, mouseY, tickLength);
            }
        }

        protected void drawBackground(RenderContext context, int mouseX, int mouseY) {
            // Resets the colour to opaque white so a tint left by an earlier draw does not carry
            // into the frame.
            GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);

            SLOT_TEXTURE.bind(context);
            // The local named index holds the tracker state, not the slot index. Example: state 2
            // maps to u from 0.4 to 0.6 in the upper half.
            int index = TrackerContainer.this.getTracker().getState(this.getIndex(), this.getSocket());
            // States pick one of five columns in the slot texture's upper half; rarity uses the
            // lower half.
            RenderUtils.drawTexturedRect(0, 0, this.getSize().getWidth(), this.getSize().getHeight(),
                    0.2F * index, 0F, 0.2F * (index + 1), 0.5F);
        }

        protected void drawIcon(RenderContext context, int mouseX, int mouseY) {
            // A finished slot draws greyed; slots at or past the tracker level fade unless hovered
            // in a focusable context.
            if (TrackerContainer.this.getTracker().getState(this.getIndex(), this.getSocket()) == SupplyTracker.STATE_FINISHED) {
                GlStateManager.func_179131_c(0.45F, 0.45F, 0.45F, 0.50F);
            } else if (TrackerContainer.this.getTracker().getLevel() <= this.getIndex() && (!context.isFocuseable() || !inside(mouseX, mouseY))) {
                GlStateManager.func_179131_c(0.8F, 0.8F, 0.8F, 0.60F);
            } else {
                GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
            }

            // The icon is a fixed 27 by 27 square centred in the slot. In a 36 px slot it starts
            // at (36 - 27) / 2 = 4 after integer division.
            this.getIcon().draw(context, (this.getSize().getWidth() - 27) / 2,
                    (this.getSize().getHeight() - 27) / 2, 27, 27);
        }

        protected void drawForeground(RenderContext context, int mouseX, int mouseY) {
            // Restores full opacity after drawIcon's faded or greyed colour so the rarity frame is
            // never dimmed.
            GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);

            SLOT_TEXTURE.bind(context);
            // The rarity enum's ordinal picks one of five columns in the lower half. Example:
            // ordinal 1 gives u from 0.2 to 0.4 and v from 0.5 to 1.0.
            int index = this.reward.getRarity().ordinal();
            RenderUtils.drawTexturedRect(0, 0, this.getSize().getWidth(), this.getSize().getHeight(),
                    0.2F * index, 0.5F, 0.2F * (index + 1), 1.0F);
        }

        protected void drawState(RenderContext context, int mouseX, int mouseY) {
            // The badge is at half alpha unless the slot is finished, or the mouse is inside it
            // while the context is focusable.
            int state = TrackerContainer.this.getTracker().getState(this.getIndex(), this.getSocket());

            GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F,
                    state != SupplyTracker.STATE_FINISHED && (!context.isFocuseable() || !inside(mouseX, mouseY)) ? 0.5F : 1.0F);

            STATE_TEXTURE.bind(context);
            // A default slot not yet reached by the level uses column 3 of the four-column state
            // texture.
            if (state == SupplyTracker.STATE_DEFAULT && TrackerContainer.this.getTracker().getLevel() <= this.getIndex())
                state = 3;

            // A 12 by 12 badge in the top-right corner. Each state gets a quarter of the texture
            // width, so the remapped value 3 gives u from 0.75 to 1.0.
            RenderUtils.drawTexturedRect(this.getSize().getWidth() - 12, 0, 12, 12, 0.25F * state,
                    0F, 0.25F * (state + 1), 1F);
        }

        @Override
        protected void click() {
            // Only STATE_DEFAULT and STATE_LOCKED react; a click in any other state, including
            // finished, does nothing.
            int state = TrackerContainer.this.getTracker().getState(this.getIndex(), this.getSocket());
            // A default slot asks to get the reward; a locked one calls unlock, which does nothing
            // here and is left for subclasses.
            if (state == SupplyTracker.STATE_DEFAULT) {
                this.get();
            } else if (state == SupplyTracker.STATE_LOCKED)
                this.unlock();
        }

        protected void get() {
            // Slots at or past the level open no dialog.
            if (TrackerContainer.this.getTracker().getLevel() > this.getIndex()) {
                // The confirmation dialog is modifiable, so Escape or the cancel button closes it
                // without sending anything.
                Window dialog = new OptionDialogWindow(Translator.translate("gui.dailies.dialog.message.get_reward")) {
                    @Override
                    protected Button[] createMenu() {
                        return new Button[]{new DialogButton(Translator.translate("gui.dailies.dialog.menu.get_reward"),
                                new ResourceLocation("dailybonus", "textures/gui/dialog.menu.redirect.png")) {
                            @Override
                            protected void click() {
                                // A random UUID keys the request; RequestDialogWindow matches the
                                // server response against it.
                                replace(new RequestDialogWindow(new Request(UUID.randomUUID(),
                                        TrackerContainer.this.getTracker().getId(), TrackerContainer.this.getTracker().getType(),
                                        Element.this.getIndex(), Element.this.getSocket(), Request.Action.GET)));
                            }
                        }, DialogButton.createCancelBtn(this)
                        };
                    }
                };

                // The dialog is added to the screen that owns this element, on top of the
                // container rather than inside it.
                this.getScreen(this).addComponent(dialog);
            }
        }

        /**
         * Empty by default; subclasses override it to react to locked slots.
         */
        protected void unlock() {
        }
    }

    protected abstract static class DialogButton extends TexturedButton {
        /**
         * The returned button closes the given window and does nothing else, so any dialog can add
         * it as its dismiss option.
         */
        public static DialogButton createCancelBtn(Window window) {
            return new DialogButton(Translator.translate("gui.dailies.dialog.menu.cancel"),
                    new ResourceLocation("dailybonus", "textures/gui/dialog.menu.default.png")) {
                @Override
                protected void click() {
                    window.close();
                }
            };
        }

        public DialogButton(String title, ResourceLocation resource) {
            // A null resource leaves the button without stretched icons and with only its title.
            super(title);

            if (resource != null) {
                // The texture is stretched from an 80 by 16 source with 4 px insets, so the
                // corners keep their size whatever width the title needs.
                this.setStretchedIcons(ResourceTexture.of(resource), new Dimension(80, 16), new Insets(4, 4, 4, 4));
            }

            // The width fits the title plus 20 px padding; the height is always 16.
            this.setSize(new Dimension(Minecraft.func_71410_x().field_71466_p.func_78256_a(this.getTitle()) + 20, 16));
        }
    }

    protected abstract static class OptionDialogWindow extends DialogWindow {
        /**
         * Button order from createMenu is kept and sets the left-to-right order in layout.
         */
        private final Button[] menu;

        public OptionDialogWindow(String text) {
            // Passes true, so option dialogs always close on Escape.
            super(text, true);

            // createMenu runs during construction, before the subclass's own fields are set, so
            // overrides must not depend on them.
            this.menu = this.createMenu();
            for (Button button : this.menu) {
                this.addComponent(button);
            }

            // Adds 29 px below the text for the button row.
            this.setSize(new Dimension(this.getSize().getWidth(), this.getSize().getHeight() + 29));
        }

        protected abstract Button[] createMenu();

        @Override
        public void layout() {
            // Runs after the base layout, so the computed positions are set last.
            super.layout();

            // Buttons are spaced 8 px and centred, 26 px above the bottom. Example: buttons 60 and
            // 50 wide in a 280 window give a row width of 118 and a start of 81.
            int width = 0;
            for (int i = 0; i < this.menu.length; i++) {
                Button button = this.menu[i];

                if (i > 0) {
                    width += 8;
                }

                width += button.getSize().getWidth();
            }

            // Integer division drops any odd pixel, so the row may sit one pixel left of centre.
            int x = (this.getSize().getWidth() - width) / 2;
            for (Button button : this.menu) {
                // All buttons share one row, placed 26 px above the bottom edge of the window.
                button.setLocation(new Point(x, this.getSize().getHeight() - 26));
                x += button.getSize().getWidth() + 8;
            }
        }
    }

    protected abstract static class DialogWindow extends Window {
        private static final Icon BACKGROUND = Icon.stretched(ResourceTexture.of("dailybonus", "textures/gui/dialog.background.png"),
                new Dimension(280, 220), new Insets(5, 5, 5, 5));
        /**
         * Lines already wrapped to 260 px, so drawing never needs to wrap again.
         */
        private final List<String> text;
        /**
         * Set once at construction; keyboardEvent reads it to decide whether Escape closes the
         * window.
         */
        private final boolean modifable;

        public DialogWindow(String text) {
            this(text, true);
        }

        public DialogWindow(String text, boolean modifable) {
            super(true);

            // Text wraps to 260 px inside a 280 px window. The height is 25 plus 9 per line, so
            // three lines give 52.
            this.text = Minecraft.func_71410_x().field_71466_p.func_78271_c(text, 260);
            this.modifable = modifable;

            this.setSize(new Dimension(280, 25 + this.text.size() * 9));
            // The blackout colour is a dark grey at 90% alpha.
            this.setBlackout(new Color(0.15F, 0.15F, 0.15F, 0.90F));
        }

        public void replace(DialogWindow window) {
            // When this window is not on a screen, nothing happens: it is not closed and the new
            // window is not added.
            Screen screen = this.getScreen(this);
            if (screen != null) {
                // Closes this window before adding the next, so the two dialogs are never shown
                // together.
                this.close();

                if (window != null) {
                    screen.addComponent(window);
                }
            }
        }

        @Override
        public void keyboardEvent(InputEvent.KeyboardInputEvent event) {
            // The base handler runs first, so Escape is seen there before it is cancelled here.
            super.keyboardEvent(event);

            // Escape closes only modifiable dialogs; request dialogs pass false, so they cannot be
            // escaped while waiting.
            if (this.modifable) {
                if (event.getCode() == Keyboard.KEY_ESCAPE) {
                    event.setCancelled(true);
                    this.close();
                }
            }
        }

        @Override
        protected void layoutSelf() {
            super.layoutSelf();

            // Re-centred in the parent on every layout.
            this.setLocation(new Point((this.getParent().getSize().getWidth() - this.getSize().getWidth()) / 2,
                    (this.getParent().getSize().getHeight() - this.getSize().getHeight()) / 2));
        }

        @Override
        public void drawSelf(RenderContext context, int mouseX, int mouseY) {
            super.drawSelf(context, mouseX, mouseY);

            // The background covers the full current size, including the extra 29 px an
            // OptionDialogWindow adds for its buttons.
            BACKGROUND.draw(context, 0, 0, this.getSize().getWidth(), this.getSize().getHeight());

            for (int i = 0; i < this.text.size(); i++) {
                String text = this.text.get(i);
                // Each line is centred on its own width and starts 15 px down, stepping by the
                // font renderer's line height in opaque black.
                context.getFontRenderer().func_78276_b(text,
                        (this.getSize().getWidth() - context.getFontRenderer().func_78256_a(text)) / 2,
                        15 + i * context.getFontRenderer().field_78288_b, 0xFF000000);
            }
        }
    }

    protected static class RequestDialogWindow extends DialogWindow {
        /**
         * Its transaction UUID is the key that dispatchEvent compares against each ResponseEvent.
         */
        private final Request request;
        private int timeout;
        /**
         * Stays null until a matching response arrives; until then update only counts the timeout
         * down.
         */
        private Request.Status status = null;

        public RequestDialogWindow(Request request) {
            // Passes false, so Escape cannot close the window while the request is pending.
            super(Translator.translate("gui.dailies.dialog.request"), false);

            // The result shows no sooner than 10 updates, and not at all until a matching response
            // sets status.
            this.setTimeout(10);
            this.request = request;

            // Sent from the constructor, so creating this window is what sends the request to the
            // server.
            DailyBonusMod.getNetworkManager().getChannel().sendToServer(new PacketTrackerRequest(this.request));
        }

        public Request getRequest() {
            return request;
        }

        public int getTimeout() {
            return timeout;
        }

        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }

        @Override
        public void update() {
            // Example: timeout 10 is counted down over the first ten updates, so a response that
            // arrives after three updates is acted on in the eleventh.
            if (this.timeout > 0) {
                this.timeout--;
            } else {
                if (this.status != null) {
                    // The subclass chooses the follow-up window from the status; the default
                    // returns null.
                    DialogWindow newWindow = this.getNotification(this.status);

                    // The sound depends on both the request action and the returned status.
                    SupplyManager.getInstance().notificate(PositionedSoundRecord.func_194007_a(
                            SoundFX.ofRequest(this.request.getAction(), this.status), 1.0F, 1.0F), true);
                    // FATAL with no follow-up window calls func_147108_a(null) instead of
                    // replacing the dialog.
                    if (newWindow == null && this.status == Request.Status.FATAL) {
                        Minecraft.func_71410_x().func_147108_a(null);
                    } else {
                        Screen screen = this.getScreen(this);
                        // Deferred through invokeLater rather than closing this window from inside
                        // its own update.
                        screen.invokeLater(() -> replace(newWindow));
                    }
                }
            }
        }

        protected DialogWindow getNotification(Request.Status status) {
            // Subclasses return a window to show per status; null means no follow-up.
            return null;
        }

        @Override
        public void dispatchEvent(Event event) {
            // Matching responses are consumed here and never reach super; other events pass
            // through.
            if (event instanceof ResponseEvent) {
                ResponseEvent e = (ResponseEvent) event;
                // Compares the request's transaction key with the event key, so responses to other
                // dialogs leave status unchanged.
                if (this.getRequest().getTransaction().equals(e.getKey())) {
                    this.status = e.getStatus();
                }
            } else {
                super.dispatchEvent(event);
            }
        }
    }

    protected final T tracker;
    /**
     * Filled only through register, in registration order.
     */
    protected final List<Element> elements;

    public TrackerContainer(T tracker) {
        this.elements = new ArrayList<Element>();
        // The tracker is fixed for the container's lifetime; Elements read it through getTracker
        // each time they draw or click.
        this.tracker = tracker;
    }

    public T getTracker() {
        return tracker;
    }

    public List<Element> getElements() {
        // Returns the live list, so changes made by the caller affect this container.
        return this.elements;
    }

    /**
     * Elements go both into the list and into the component tree so they are tracked and drawn.
     */
    protected void register(Element element) {
        this.elements.add(element);
        // Added to the component tree in the same order as the list, which is also the draw order.
        this.addComponent(element);
    }
}
