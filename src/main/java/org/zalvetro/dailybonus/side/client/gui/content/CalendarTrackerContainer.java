/*
 * Shows a calendar tracker as a horizontally scrolling strip of day columns. Each day has a COMMON
 * slot, plus an EXTRA slot below it when the task's rewards contain EXTRA. offsetCurrent is the
 * column centred in the panel, and only columns within three of it are made visible. layout must
 * run before draw, because it captures the view rectangle and display size that draw uses to clip
 * the strip. draw also records which numbered checkpoint the mouse is over, and drawTooltip reads
 * that value in the same frame. The mouse wheel moves offsetCurrent within its limits, and
 * unlocking a slot offers a browser link for buying the status tied to that reward's rarity.
 */
package org.zalvetro.dailybonus.side.client.gui.content;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;
import org.zalvetro.dailybonus.common.supply.SupplyTask;
import org.zalvetro.dailybonus.common.supply.calendar.CalendarTracker;
import org.zalvetro.dailybonus.side.client.gui.GuiSupplyJournal;
import org.zalvetro.dailybonus.side.client.gui.comp.Button;
import org.zalvetro.dailybonus.side.client.gui.comp.Tooltip;
import org.zalvetro.dailybonus.side.client.gui.comp.Window;
import org.zalvetro.dailybonus.side.client.gui.comp.def.DefaultTooltip;
import org.zalvetro.dailybonus.side.client.gui.event.InputEvent;
import org.zalvetro.dailybonus.side.client.gui.render.RenderContext;
import org.zalvetro.dailybonus.side.client.gui.render.RenderUtils;
import org.zalvetro.dailybonus.side.client.gui.texture.Icon;
import org.zalvetro.dailybonus.side.client.gui.texture.ResourceTexture;
import org.zalvetro.dailybonus.side.client.gui.texture.Texture;
import org.zalvetro.dailybonus.side.client.gui.util.Dimension;
import org.zalvetro.dailybonus.side.client.gui.util.Point;
import org.zalvetro.dailybonus.side.client.gui.util.Rectangle;
import org.zalvetro.dailybonus.side.client.gui.util.Translator;
import org.zalvetro.dailybonus.side.client.proxy.CProxy;

public class CalendarTrackerContainer extends TrackerContainer<CalendarTracker> {

    private static final int SLOT_GAP = 13;
    private static final Texture BACKGROUND = ResourceTexture.of("dailybonus", "textures/gui/calendar.background.png");
    private static final Texture FOREGROUND = ResourceTexture.of("dailybonus", "textures/gui/calendar.foreground.png");
    private static final Texture PROGRESS = ResourceTexture.of("dailybonus", "textures/gui/calendar.progress.png");
    private static final Texture CHECKPOINT = ResourceTexture.of("dailybonus", "textures/gui/calendar.checkpoint.png");
    private Dimension displayDimension;
    private int displayScale;
    private Rectangle viewRect;
    private int offsetMin, offsetMax, offsetCurrent;
    private int viewMin, viewMax;
    /**
     * Index of the checkpoint under the mouse, or -1 for none; draw resets it every frame.
     */
    private int focusedLevel = -1;

    public CalendarTrackerContainer(CalendarTracker tracker, GuiSupplyJournal.SpriteAtlas atlas, int offset) {
        super(tracker);
        // Scroll limits keep the first and last columns away from the centre; 10 tasks give
        // offsetMin 2 and offsetMax 7, while 1 task gives 1 for both.
        this.offsetMin = Math.min(2, tracker.getTaskList().size());
        this.offsetMax = Math.max(offsetMin, tracker.getTaskList().size() - 3);
        // Starts one column before the tracker's level, clamped; level 5 of 10 tasks gives 4, and
        // level 0 clamps up to 2.
        this.offsetCurrent = Math.min(Math.max(tracker.getLevel() - 1, offsetMin), offsetMax);
        for (int i = 0; i < tracker.getTaskList().size(); ++i) {
            SupplyTask task = tracker.getTask(i);
            // Atlas entries are paired per task (offset + 2i and offset + 2i + 1), so the odd
            // entry is skipped when a task has no EXTRA slot.
            register(new SimpleElement(i, task, SupplyTask.Socket.COMMON, atlas.get(offset + i * 2 + 0)));
            if (task.getRewards().contains(SupplyTask.Socket.EXTRA)) {
                register(new SimpleElement(i, task, SupplyTask.Socket.EXTRA, atlas.get(offset + i * 2 + 1)));
            }
        }
        setSize(new Dimension(272, 95));
    }

    @Override
    public void layout() {
        super.layout();
        this.viewRect = getViewRect();
        Minecraft minecraft = Minecraft.func_71410_x();
        displayDimension = new Dimension(minecraft.field_71443_c, minecraft.field_71440_d);
        displayScale = new ScaledResolution(minecraft).func_78325_e();

        int col = -1;
        // x of column 0, chosen so that column offsetCurrent lands at the panel's centre.
        int offset = (getSize().getWidth() - SLOT_SIZE) / 2 - offsetCurrent * (SLOT_SIZE + SLOT_GAP);
        // Visible window of at most seven columns; offsetCurrent 4 with 10 tasks gives 1 to 7.
        viewMin = Math.max(0, offsetCurrent - 3);
        viewMax = Math.min(getTracker().getTaskList().size() - 1, offsetCurrent + 3);
        for (Element element : elements) {
            if (element.getSocket() == SupplyTask.Socket.COMMON) {
                // Only COMMON elements advance the column, so an EXTRA element shares the column
                // of the COMMON element registered just before it.
                col++;
            }
            element.setSize(new Dimension(SLOT_SIZE, SLOT_SIZE));
            element.setLocation(new Point(offset + col * (SLOT_SIZE + SLOT_GAP), element.getSocket() == SupplyTask.Socket.COMMON ? 3 : 56));
            element.setVisible(element.getIndex() >= viewMin && element.getIndex() <= viewMax);
        }
    }

    @Override
    public void draw(RenderContext context, int mouseX, int mouseY) {
        int level = getTracker().getLevel();

        GlStateManager.func_179131_c(1, 1, 1, 1);
        GlStateManager.func_179098_w();
        BACKGROUND.bind(context);
        RenderUtils.drawSprite(BACKGROUND, 0, 0, getSize().getWidth(), getSize().getHeight());

        GL11.glEnable(GL11.GL_SCISSOR_TEST);
        // The view rectangle is scaled from GUI units to pixels, so the strip and its elements are
        // clipped to the view.
        RenderUtils.setScissor(this.viewRect.getX() * displayScale, this.viewRect.getY() * displayScale, this.viewRect.getWidth() * displayScale, this.viewRect.getHeight() * displayScale, displayDimension.getWidth(), displayDimension.getHeight());
        GlStateManager.func_179094_E();

        // Shifts drawing so that local x 0 is column viewMin; this equals offset + viewMin *
        // (SLOT_SIZE + SLOT_GAP) from layout, which keeps the checkpoints aligned with the slots.
        int translateX = (getSize().getWidth() - SLOT_SIZE) / 2 - (offsetCurrent - viewMin) * (SLOT_SIZE + SLOT_GAP);
        GlStateManager.func_179109_b(translateX, 0, 0);
        // The mouse is moved into the shifted space for the hover test, then restored after the
        // matrix is popped and before the elements are drawn.
        mouseX -= translateX;

        PROGRESS.bind(context);
        RenderUtils.drawTexturedRect(18, 45, (SLOT_SIZE + SLOT_GAP) * (viewMax - viewMin), 5, 0, 0, viewMax - viewMin, 0.5F);
        if (level > 0 && level > viewMin) {
            // The fill ends at the last reached column inside the window; viewMin 1, viewMax 7 and
            // level 5 give reached 5, a fill of three column steps.
            int reached = Math.min(viewMax + 1, level);
            RenderUtils.drawTexturedRect(18, 45, (SLOT_SIZE + SLOT_GAP) * (reached - viewMin - 1), 5, 0, 0.5F, reached - viewMin - 1, 1);
        }

        CHECKPOINT.bind(context);
        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder buffer = tessellator.func_178180_c();

        // All checkpoints are batched into a single draw.
        buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181707_g);
        focusedLevel = -1;
        for (int i = 0; i <= viewMax - viewMin; ++i) {
            boolean achieved = (viewMin + i) < level;
            // Each checkpoint is 18 wide starting at i * step + 9, so its centre i * step + 18
            // matches the track start and the label centre.
            int x = i * (SLOT_SIZE + SLOT_GAP) + 9;
            int y = 42;
            int w = 18;
            int h = 11;
            RenderUtils.bufferTexturedRect(buffer, x, y, w, h, 0, achieved ? 0.5F : 0, 1, achieved ? 1 : 0.5F);

            if (mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h) {
                // If checkpoints overlapped, the last match would win.
                focusedLevel = viewMin + i;
            }
        }
        tessellator.func_78381_a();

        for (int i = 0; i <= viewMax - viewMin; ++i) {
            // Labels are one-based day numbers.
            String title = Integer.toString(viewMin + i + 1);
            int width = context.getFontRenderer().func_78256_a(title);
            boolean achieved = (viewMin + i) < level;
            context.getFontRenderer().func_78276_b(title, i * (SLOT_SIZE + SLOT_GAP) + 18 - width / 2, 44, achieved ? 0xFF000000 : 0xFF333333);
        }

        GlStateManager.func_179121_F();
        mouseX += translateX;

        // Elements are drawn while scissoring is still on, so off-view slots are clipped.
        super.draw(context, mouseX, mouseY);
        GL11.glDisable(GL11.GL_SCISSOR_TEST);

        GlStateManager.func_179131_c(1, 1, 1, 1);
        GlStateManager.func_179098_w();
        FOREGROUND.bind(context);
        RenderUtils.drawSprite(FOREGROUND, 0, 0, getSize().getWidth(), getSize().getHeight());
    }

    @Override
    public void mouseEvent(InputEvent.MouseInputEvent event) {
        if (inside(event.getX(), event.getY())) {
            if (event.getMode() == InputEvent.MouseInputEvent.Mode.WHEEL) {
                int oldValue = offsetCurrent;
                // A positive wheel value lowers offsetCurrent, and the result is clamped to
                // offsetMin..offsetMax; layout reruns only when the value actually changes.
                int direct = event.getWheel() > 0 ? 1 : -1;
                offsetCurrent = Math.max(offsetMin, Math.min(offsetMax, offsetCurrent - direct));
                if (oldValue != offsetCurrent) {
                    layout();
                }
            }
            // Every mouse event inside the container's bounds is cancelled, wheel or not.
            event.setCancelled(true);
        }
    }

    @Override
    public void drawTooltip(RenderContext context, int mouseX, int mouseY, float tickLength) {
        super.drawTooltip(context, mouseX, mouseY, tickLength);
        // Relies on focusedLevel from the latest draw; the tooltip shows the one-based checkpoint
        // number.
        if (focusedLevel != -1) {
            List<Tooltip.Node> nodes = new ArrayList<>();
            nodes.add(new Tooltip.TextNode(Translator.translate("gui.dailies.calendar.checkpoint").replaceAll("%index%", Integer.toString(focusedLevel + 1))) {
                @Override
                protected void init(RenderContext context) {
                    // do nothing
                }
            });
            DefaultTooltip.instance.draw(context, nodes, mouseX, mouseY, tickLength);
        }
    }

    private class SimpleElement extends Element<SupplyTask> {

        public SimpleElement(int index, SupplyTask task, SupplyTask.Socket socket, Icon icon) {
            super(index, task, socket, icon);
        }

        @Override
        protected void unlock() {
            // The message names the status translated from this slot's reward rarity; no unlock
            // request is sent from here.
            Window dialog = new OptionDialogWindow(Translator.translate("gui.dailies.dialog.message.purchase_status").replaceAll("%status%", Translator.translate("gui.dailies.status." + getReward().getRarity()))) {
                @Override
                protected Button[] createMenu() {
                    return new Button[]{new DialogButton(Translator.translate("gui.dailies.dialog.menu.purchase_status"), new ResourceLocation("dailybonus", "textures/gui/dialog.menu.redirect.png")) {
                        @Override
                        protected void click() {
                            // Opens CProxy.REMOTE_SERVICES in the browser, then closes the dialog.
                            browse(CProxy.REMOTE_SERVICES);
                            close();
                        }
                    }, DialogButton.createCancelBtn(this)};
                }
            };
            getScreen(this).addComponent(dialog);
        }
    }
}
