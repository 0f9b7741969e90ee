/*
 * Builds the daily supply journal screen: a centred main window with an activity section and a
 * calendar section, plus a side window holding a documentation button. Every reward icon is first
 * registered in a SpriteAtlas in a fixed order: activity rewards, then pairs of common and extra
 * calendar rewards. The atlas then draws all of them each frame into an offscreen framebuffer
 * texture, and the containers draw atlas slots as single textured quads. The atlas must be created
 * in the init override before any frame is drawn and is released when the screen closes. Keyboard
 * and mouse input is turned into InputEvents and sent to the component tree first.
 */
package org.zalvetro.dailybonus.side.client.gui;

import codechicken.nei.VisiblityData;

import cpw.mods.fml.common.Optional;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.TextureUtil;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.MinecraftForgeClient;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.zalvetro.dailybonus.common.supply.SupplyReward;
import org.zalvetro.dailybonus.common.supply.SupplyTask;
import org.zalvetro.dailybonus.common.supply.SupplyTracker;
import org.zalvetro.dailybonus.common.supply.SupplyType;
import org.zalvetro.dailybonus.common.supply.activity.ActivityTracker;
import org.zalvetro.dailybonus.common.supply.calendar.CalendarTracker;
import org.zalvetro.dailybonus.side.client.gui.comp.Label;
import org.zalvetro.dailybonus.side.client.gui.comp.Screen;
import org.zalvetro.dailybonus.side.client.gui.comp.TexturedButton;
import org.zalvetro.dailybonus.side.client.gui.comp.Tooltip;
import org.zalvetro.dailybonus.side.client.gui.comp.Window;
import org.zalvetro.dailybonus.side.client.gui.comp.def.DefaultTooltip;
import org.zalvetro.dailybonus.side.client.gui.content.ActivityTrackerContainer;
import org.zalvetro.dailybonus.side.client.gui.content.CalendarTrackerContainer;
import org.zalvetro.dailybonus.side.client.gui.event.InputEvent;
import org.zalvetro.dailybonus.side.client.gui.render.DefaultRenderContext;
import org.zalvetro.dailybonus.side.client.gui.render.RenderContext;
import org.zalvetro.dailybonus.side.client.gui.render.RenderUtils;
import org.zalvetro.dailybonus.side.client.gui.texture.Icon;
import org.zalvetro.dailybonus.side.client.gui.texture.ResourceTexture;
import org.zalvetro.dailybonus.side.client.gui.util.Color;
import org.zalvetro.dailybonus.side.client.gui.util.Dimension;
import org.zalvetro.dailybonus.side.client.gui.util.Point;
import org.zalvetro.dailybonus.side.client.gui.util.Rectangle;
import org.zalvetro.dailybonus.side.client.gui.util.Translator;
import org.zalvetro.dailybonus.side.client.proxy.CProxy;
import org.zalvetro.dailybonus.side.client.supply.SupplyManager;

import static org.lwjgl.opengl.GL11.*;
import static org.lwjgl.opengl.GL30.GL_DEPTH24_STENCIL8;
import static org.lwjgl.opengl.GL30.GL_DEPTH_ATTACHMENT;
import static org.lwjgl.opengl.GL30.GL_FRAMEBUFFER_BINDING;
import static org.lwjgl.opengl.GL30.GL_STENCIL_ATTACHMENT;

public class GuiSupplyJournal extends GuiScreen {

    /**
     * Formats a duration as days, hours and minutes, dropping any part that is zero and truncating
     * seconds. For example, 90061000 ms is 1501 minutes, which gives "1дн 1ч 1м". Exactly 24 hours
     * gives "1дн". Zero, or anything under a minute, gives "0м", because the minutes part is
     * forced when nothing else was written.
     */
    public static String convertTime(TimeUnit unit, long time) {
        time = unit.toMinutes(time);
        long d = TimeUnit.MINUTES.toDays(time);
        // Hours are taken modulo 24 because whole days are already shown in d.
        long h = TimeUnit.MINUTES.toHours(time) % 24;
        long m = time % 60;

        StringBuilder builder = new StringBuilder();
        if (d > 0)
            builder.append(d).append("дн");

        if (h > 0) {
            if (builder.length() != 0)
                builder.append(" ");
            builder.append(h).append("ч");
        }

        if (builder.length() == 0 || m > 0) {
            if (builder.length() != 0)
                builder.append(" ");
            builder.append(m).append("м");
        }

        return builder.toString();
    }

    /**
     * Offscreen 16x16 grid of reward icons, rendered into its own framebuffer texture so that many
     * icons can later be drawn as plain textured quads. Each cell is 18 units (a 16-unit icon with
     * a 1-unit margin on each side) multiplied by scale.
     */
    public static class SpriteAtlas {

        /**
         * Drawn in a cell whose reward has no icon stack.
         */
        private static final Icon UNKNOWN = Icon.sprite(ResourceTexture.of(
                "dailybonus",
                "textures/gui/reward.unknown.png"));

        private static final int BOUND = 16;
        private static final int CAPACITY = BOUND * BOUND;
        private static final int ICON = 16 + 2;

        /**
         * List position equals the atlas slot index that put hands back and that Item uses for its
         * UVs.
         */
        private final ArrayList<Item> items = new ArrayList<Item>(CAPACITY);

        private int bufferID, textureID, depthID;
        private int scale, dim;

        /**
         * Holds only one saved binding, so pushFBO/popFBO pairs must not nest.
         */
        private int lastFBO = -1;

        private void pushFBO() {
            lastFBO = glGetInteger(GL_FRAMEBUFFER_BINDING);
        }

        private void popFBO() {
            OpenGlHelper.func_153171_g(OpenGlHelper.field_153198_e, lastFBO);
        }

        /**
         * Reallocates the framebuffer, colour texture and depth renderbuffer only when scale
         * changes, freeing the old ones first. For example, scale 6 gives dim = 18 * 6 * 16 = 1728
         * pixels square.
         */
        private void create(int scale) {
            if (this.scale != scale) {
                release();
                this.scale = scale;
                dim = ICON * scale * BOUND;

                // The previous framebuffer binding is saved here and restored at the end, so
                // creating the atlas leaves the caller's render target unchanged.
                pushFBO();

                bufferID = OpenGlHelper.func_153165_e();
                textureID = TextureUtil.func_110996_a();
                depthID = OpenGlHelper.func_153185_f();

                glBindTexture(GL_TEXTURE_2D, textureID);
                // Nearest filtering and clamping keep neighbouring cells from bleeding into each
                // other when a single cell is sampled.
                glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST);
                glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST);
                glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP);
                glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP);

                // A null buffer only allocates dim x dim RGBA storage; update fills it every
                // frame.
                glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA, dim, dim, 0, GL_RGBA, GL_UNSIGNED_BYTE, (ByteBuffer) null);

                OpenGlHelper.func_153171_g(OpenGlHelper.field_153198_e, bufferID);

                OpenGlHelper.func_153188_a(OpenGlHelper.field_153198_e, OpenGlHelper.field_153200_g,
                        GL_TEXTURE_2D, textureID, 0);

                OpenGlHelper.func_153176_h(OpenGlHelper.field_153199_f, depthID);
                // Without stencil bits, a depth-only renderbuffer is attached; otherwise one
                // combined depth/stencil renderbuffer is attached at both the depth and the
                // stencil attachment points.
                if (MinecraftForgeClient.getStencilBits() == 0) {

                    OpenGlHelper.func_153186_a(OpenGlHelper.field_153199_f,
                            GL_DEPTH_COMPONENT, dim, dim);

                    OpenGlHelper.func_153190_b(OpenGlHelper.field_153198_e,
                            OpenGlHelper.field_153201_h, OpenGlHelper.field_153199_f, depthID);
                }
                else {

                    OpenGlHelper.func_153186_a(OpenGlHelper.field_153199_f,
                            GL_DEPTH24_STENCIL8, dim, dim);

                    OpenGlHelper.func_153190_b(OpenGlHelper.field_153198_e,
                            GL_DEPTH_ATTACHMENT, OpenGlHelper.field_153199_f, depthID);

                    OpenGlHelper.func_153190_b(OpenGlHelper.field_153198_e,
                            GL_STENCIL_ATTACHMENT, OpenGlHelper.field_153199_f, depthID);
                }

                popFBO();
            }
        }

        private void release() {
            // scale starts at 0, so the first create call frees no objects it never made.
            if (scale > 0) {
                OpenGlHelper.func_153184_g(depthID);
                TextureUtil.func_147942_a(textureID);

                OpenGlHelper.func_153174_h(bufferID);
            }
        }

        /**
         * Redraws every icon into the atlas, called once per frame before the screen draws. It
         * saves the framebuffer, viewport and both matrices, then restores all of them, so the
         * main screen rendering continues unaffected.
         */
        private void update(final RenderContext context) {
            pushFBO();
            OpenGlHelper.func_153171_g(OpenGlHelper.field_153198_e, bufferID);

            glEnable(GL_BLEND);
            glPushAttrib(GL_VIEWPORT_BIT);
            glMatrixMode(GL_PROJECTION);
            glPushMatrix();
            glLoadIdentity();
            glViewport(0, 0, dim, dim);
            // Top-left-origin orthographic projection over the whole texture. The near/far range
            // of 1000..3000, together with the -2000 translation below, leaves room on both sides
            // of z = 0 for the depth used by item rendering.
            glOrtho(0, dim, dim, 0, 1000, 3000);
            glMatrixMode(GL_MODELVIEW);
            glPushMatrix();
            glLoadIdentity();
            glTranslated(0, 0, -2000);

            // Clearing to zero alpha leaves empty and null-reward cells transparent.
            glClearColor(1f, 1f, 1f, 0f);
            glClearDepth(1.0D);
            glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);

            draw(context);

            glMatrixMode(GL_PROJECTION);
            glPopMatrix();
            glMatrixMode(GL_MODELVIEW);
            glPopMatrix();
            glPopAttrib();

            popFBO();
        }

        /**
         * Scaling by scale lets item positions be given in 18-unit cell coordinates, whatever the
         * atlas resolution.
         */
        private void draw(final RenderContext context) {
            glPushMatrix();
            glScaled(scale, scale, scale);
            glEnable(GL_BLEND);
            glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);

            RenderHelper.func_74520_c();

            for (int i = 0; i < items.size(); i++) {
                SupplyReward reward = items.get(i).getReward();
                if (reward != null) {
                    ItemStack stack = items.get(i).getReward().getIcon();
                    glColor4f(1f, 1f, 1f, 1f);

                    // Slot i goes to column i % 16 and row i / 16, offset by the 1-unit margin.
                    // For example, i = 17 is drawn at (19, 19).
                    int x = i % BOUND * ICON + 1;
                    int y = i / BOUND * ICON + 1;

                    if (stack != null) {
                        RENDERER.renderItemIntoGUI(
                                context.getFontRenderer(),
                                context.getTextureManager(), stack, x, y, true);

                        RENDERER.renderItemOverlayIntoGUI(
                                context.getFontRenderer(),
                                context.getTextureManager(), stack, x, y, null);
                    }
                    else {
                        UNKNOWN.draw(context, x, y, 16, 16);
                    }

                    // Blending is set again after each cell, so every item starts from the same
                    // blend state whatever the previous item's rendering changed.
                    glEnable(GL_BLEND);
                    glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
                }
            }

            RenderHelper.func_74518_a();

            glPopMatrix();
        }

        public int size() {
            return items.size();
        }

        /**
         * Appends a reward, which may be null, and returns its slot. Callers rely on slots being
         * handed out consecutively from 0.
         */
        private int put(SupplyReward reward) {
            Item item = new Item(items.size(), reward);
            items.add(item);
            return item.index;
        }

        public Icon get(int slot) {
            return items.get(slot);
        }

        /**
         * Binds the atlas colour texture; Item.draw calls this before emitting its quad.
         */
        public void bind(final RenderContext context) {
            glBindTexture(GL_TEXTURE_2D, textureID);
        }

        /**
         * Icon for one atlas slot: it draws the slot's whole 18-unit cell region of the atlas
         * texture, scaled to the requested rectangle.
         */
        private class Item extends Icon {

            private final int index;
            private final SupplyReward reward;

            private Item(int index, SupplyReward reward) {
                this.index = index;
                this.reward = reward;
            }

            public int getIndex() {
                return index;
            }

            public SupplyReward getReward() {
                return reward;
            }

            @Override
            public void draw(final RenderContext context, int x, int y, int width, int height) {
                SpriteAtlas.this.bind(context);

                Tessellator tessellator = Tessellator.field_78398_a;
                tessellator.func_78382_b();
                tessellate(tessellator, x, y, width, height);
                tessellator.func_78381_a();
            }

            @Override
            public void tessellate(Tessellator tessellator, int x, int y, int width, int height) {
                // One cell covers 1/16 of the texture in each direction. V is measured from 1
                // downward because row 0 was drawn at the top of the projection, which sits at the
                // high-v end of the texture. For example, index 17 spans u 0.0625..0.125 and v
                // 0.9375..0.875.
                final float uvStep = 1f / BOUND;

                RenderUtils.tessellateTexturedRect(
                        tessellator, x, y, width, height,
                        (index % BOUND) * uvStep,
                        1f - (index / BOUND) * uvStep,
                        (index % BOUND + 1) * uvStep,
                        1f - (index / BOUND + 1) * uvStep
                );
            }
        }
    }

    /**
     * Shared by every atlas to draw item stacks and their overlays into the framebuffer.
     */
    public static final FBOItemRenderer RENDERER = new FBOItemRenderer();
    private final SpriteAtlas atlas = new SpriteAtlas();

    /**
     * Adds a 60% black backdrop, the main window, and a second window whose only child is the
     * documentation button.
     */
    public GuiSupplyJournal(final SupplyManager manager) {
        super();

        screen.setBlackout(new Color(0f, 0f, 0f, 0.6f));

        final MainWindow mainWindow = new MainWindow(manager);
        screen.addComponent(mainWindow);
        screen.addComponent(new Window() {

            {
                TexturedButton button = new TexturedButton() {
                    @Override
                    public void layout() {
                        super.layout();
                        // Size and icon are applied on every layout pass rather than once.
                        setSize(new Dimension(24, 24));
                        setIcons(ResourceTexture.of("dailybonus", "textures/gui/documentation.png"));
                    }

                    @Override
                    public void drawTooltip(final RenderContext context, int mouseX, int mouseY, float partialTicks) {
                        List<Tooltip.Node> nodes = new ArrayList<Tooltip.Node>();
                        nodes.add(new Tooltip.TextNode(Translator.translate("gui.dailies.documentation")) {
                            @Override
                            protected void init(final RenderContext context) {
                            }
                        });

                        DefaultTooltip.instance.draw(context, nodes, mouseX, mouseY, partialTicks);
                    }

                    @Override
                    protected void click() {
                        // Opens CProxy.REMOTE_DOCUMENTATION through browse.
                        browse(CProxy.REMOTE_DOCUMENTATION);
                    }
                };
                addComponent(button);
            }

            @Override
            public void layout() {
                super.layout();
                // Keeps the side window 5 units to the right of the main window, top-aligned. It
                // reads the main window's location, so it relies on the main window having been
                // laid out first.
                setLocation(new Point(
                        mainWindow.getLocation().getX() + (mainWindow.getSize().getWidth() + 5),
                        mainWindow.getLocation().getY()));
            }
        });
    }

    /**
     * Java runs instance field initialisers before the constructor body, whatever their textual
     * position, so screen and context already exist when the constructor uses screen.
     */
    private final Screen screen = new Screen();
    private final DefaultRenderContext context = DefaultRenderContext.of(screen);

    public Screen getScreen() {
        return screen;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        // The screen fills the whole GUI area and is laid out again every time this override runs.
        screen.setBounds(new Rectangle(0, 0, field_146294_l, field_146295_m));
        screen.layout();

        Minecraft minecraft = Minecraft.func_71410_x();
        // The atlas scale is the func_78325_e value times 3, so the atlas is recreated only when
        // that value changes. For example, 2 gives scale 6.
        atlas.create(new ScaledResolution(
                minecraft, minecraft.field_71443_c, minecraft.field_71440_d)
                .func_78325_e() * 3);
    }

    @Override
    public void func_146281_b() {
        super.func_146281_b();
        // Frees the atlas GL objects. A later create call with the same scale would skip
        // reallocation, because scale is kept.
        atlas.release();
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float progress) {
        context.setPartialTicks(progress);
        // Reset every frame so that only a component that claims the tooltip during this draw gets
        // its tooltip shown.
        context.setTooltipOwner(null);

        GL11.glEnable(GL12.GL_RESCALE_NORMAL);
        GL11.glShadeModel(GL11.GL_FLAT);

        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        // The atlas is refreshed before the screen draws, so containers sample this frame's icons.
        atlas.update(context);

        GL11.glShadeModel(GL11.GL_SMOOTH);
        GL11.glAlphaFunc(GL11.GL_GREATER, 0f);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        screen.draw(context, mouseX, mouseY);

        // The tooltip is drawn after the whole tree so that it appears above every component.
        if (context.getTooltipOwner() != null) {
            context.getTooltipOwner().drawTooltip(context, mouseX, mouseY, progress);
        }

        // The shading and the 0.1 alpha threshold are set back at the end of the frame.
        GL11.glShadeModel(GL11.GL_FLAT);
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.1f);
    }

    @Override
    public void func_73876_c() {
        super.func_73876_c();
        screen.update();
    }

    @Override
    protected void func_73869_a(char key, int code) {
        InputEvent.KeyboardInputEvent event = new InputEvent.KeyboardInputEvent(key, code);
        screen.dispatchEvent(event);
        // Only events that no component cancelled reach the default key handling.
        if (!event.isCancelled()) {
            super.func_73869_a(key, code);
        }
    }

    private int eventButton;
    private long lastMouseEvent;

    @Override
    public void func_146274_d() {
        // Converts raw window pixels to GUI units and flips Y, because the event origin is at the
        // bottom. For example, with a 1080-pixel-high display and a 540-unit GUI, event Y 0
        // becomes 539.
        int mouseX = Mouse.getEventX() * field_146294_l / field_146297_k.field_71443_c;
        int mouseY = field_146295_m - Mouse.getEventY() * field_146295_m / field_146297_k.field_71440_d - 1;
        int button = Mouse.getEventButton();

        InputEvent.MouseInputEvent event = new InputEvent.MouseInputEvent(mouseX, mouseY);
        // Checked in order: a press records the button and time; a release clears the held button;
        // while a button is held, any other event, including wheel and plain movement, is reported
        // as a drag with the milliseconds elapsed since the press. Only then are wheel and move
        // reported.
        if (Mouse.getEventButtonState()) {
            eventButton = button;
            lastMouseEvent = Minecraft.func_71386_F();
            event.clicked(eventButton);
        } else if (button != -1) {
            eventButton = -1;
            event.released(button);
        } else if (eventButton != -1 && lastMouseEvent > 0L) {
            long elapsed = Minecraft.func_71386_F() - lastMouseEvent;
            event.dragged(eventButton, elapsed);
        } else if (Mouse.getEventDWheel() != 0) {
            event.wheeled(Mouse.getEventDWheel());
        } else {
            event.moved();
        }

        screen.dispatchEvent(event);
    }

    /**
     * Fixed 290x200 window. The atlas slots are registered here in the order the two containers
     * index them.
     */
    private class MainWindow extends Window {

        public MainWindow(final SupplyManager manager) {
            super(false);

            setSize(new Dimension(290, 200));
            ActivityTracker activityTracker = (ActivityTracker) manager.getTracker(SupplyType.ACTIVITY);
            // One slot per activity task (its COMMON reward), so activity task i uses slot i.
            for (int i = 0; i < activityTracker.getTaskList().size(); i++)
                atlas.put((SupplyReward) activityTracker.getTask(i).getRewards().get(SupplyTask.Socket.COMMON));

            activityContainer = new ActivityTrackerContainer(activityTracker, atlas, 0);
            addComponent(activityContainer);

            activityTitle = new TrackerTitle(activityTracker);
            addComponent(activityTitle);

            CalendarTracker calendarTracker = (CalendarTracker) manager.getTracker(SupplyType.CALENDAR);
            // Two slots per calendar task: COMMON, then EXTRA or null. With 5 activity tasks,
            // calendar task k uses slots 5 + 2k and 6 + 2k, which is why the container is given
            // the activity task count as its first slot.
            for (int i = 0; i < calendarTracker.getTaskList().size(); i++) {
                SupplyTask task = calendarTracker.getTask(i);
                atlas.put((SupplyReward) task.getRewards().get(SupplyTask.Socket.COMMON));
                atlas.put(task.getRewards().contains(SupplyTask.Socket.EXTRA) ?
                        (SupplyReward) task.getRewards().get(SupplyTask.Socket.EXTRA) : null);
            }

            calendarContainer = new CalendarTrackerContainer(calendarTracker, atlas, activityTracker.getTaskList().size());
            addComponent(calendarContainer);

            calendarTitle = new TrackerTitle(calendarTracker);
            addComponent(calendarTitle);
        }

        @Override
        protected void layoutSelf() {
            super.layoutSelf();

            // Centres the window in its parent using integer division.
            setLocation(new Point(
                    (getParent().getSize().getWidth() - getSize().getWidth()) / 2,
                    (getParent().getSize().getHeight() - getSize().getHeight()) / 2));
        }

        private final ActivityTrackerContainer activityContainer;
        private final CalendarTrackerContainer calendarContainer;

        private final TrackerTitle activityTitle;
        private final TrackerTitle calendarTitle;

        @Override
        protected void layoutTree() {
            // The activity section is centred 14 units from the top, and the calendar section sits
            // 6 units above the bottom edge. Each title is centred 2 units above its section.
            // Children are placed before super.layoutTree() runs.
            activityContainer.setLocation(new Point(
                    (getSize().getWidth() - activityContainer.getSize().getWidth()) / 2,
                    14));
            
            calendarContainer.setLocation(new Point(
                    (getSize().getWidth() - calendarContainer.getSize().getWidth()) / 2,
                    getSize().getHeight() - (calendarContainer.getSize().getHeight() + 6)));
            
            activityTitle.setLocation(new Point(
                    (getSize().getWidth() - activityTitle.getSize().getWidth()) / 2,
                    activityContainer.getLocation().getY() - (activityTitle.getSize().getHeight() + 2)));
            
            calendarTitle.setLocation(new Point(
                    (getSize().getWidth() - calendarTitle.getSize().getWidth()) / 2,
                    calendarContainer.getLocation().getY() - (calendarTitle.getSize().getHeight() + 2)));
            
            super.layoutTree();
        }

        private final Icon background = Icon.sprite(ResourceTexture.of(
                "dailybonus",
                "textures/gui/journal.background.png"));

        @Override
        protected void drawSelf(final RenderContext context, int mouseX, int mouseY) {
            super.drawSelf(context, mouseX, mouseY);
            // The background is stretched over the full window after the base drawing.
            background.draw(context, 0, 0, getSize().getWidth(), getSize().getHeight());
        }
    }

    /**
     * Section heading built from the tracker's season. Its hover tooltip shows the time left until
     * that season ends.
     */
    private static class TrackerTitle extends Label {

        /**
         * Works on a copy so the tracker's season Date is not changed. An activity season lasts 24
         * hours. A calendar season ends on the same day of the next month, and December rolls over
         * to January of the next year.
         */
        private static Date getExpire(final SupplyType type, final Date season) {
            Date result = new Date(season.getTime());
            switch (type) {
                case ACTIVITY:
                    result = new Date(result.getTime() + TimeUnit.HOURS.toMillis(24));
                    break;
                case CALENDAR:
                    if (result.getMonth() + 1 < 12)
                        result.setMonth(result.getMonth() + 1);
                    else {
                        result.setMonth(0);
                        result.setYear(result.getYear() + 1);
                    }
                    break;
            }
            return result;
        }

        /**
         * Fills the placeholders from the season. Date months are 0-based and years are offset
         * from 1900, hence the +1 and +1900. The day of week key uses getDay, which is 0..6.
         */
        private static String translateTitle(final SupplyType type, final Date season) {
            return Translator.translate("gui.dailies.group." + type.name().toLowerCase())
                    .replaceAll("%calendar.day%", Integer.toString(season.getDate()))
                    .replaceAll("%calendar.day_of_week%", Translator.translate("gui.dailies.calendar.day_of_week." + Integer.toString(season.getDay())))
                    .replaceAll("%calendar.month%", Translator.translate("gui.dailies.calendar.month." + Integer.toString(season.getMonth() + 1)))
                    .replaceAll("%calendar.year%", Integer.toString(season.getYear() + 1900));
        }

        private final Date expire;
        private final SupplyTracker tracker;

        public TrackerTitle(final SupplyTracker tracker) {
            super(translateTitle(tracker.getType(), tracker.getSeason()));
            this.expire = getExpire(tracker.getType(), tracker.getSeason());
            this.tracker = tracker;

            FontRenderer fontRenderer = Minecraft.func_71410_x().field_71466_p;
            // The label is sized to the translated title's pixel width and the font line height,
            // so layoutTree can centre it.
            setSize(new Dimension(
                    fontRenderer.func_78256_a(getTitle()),
                    fontRenderer.field_78288_b));
        }

        public Date getExpire() {
            return expire;
        }

        @Override
        public void drawTooltip(final RenderContext context, int mouseX, int mouseY, float partialTicks) {
            // The current time is shifted by the tracker's timezone offset before comparison. The
            // remaining time is clamped at 0, so an expired season shows "0м".
            Date date = new Date(System.currentTimeMillis() + tracker.getTimezone());
            long delay = Math.max(0L, getExpire().getTime() - date.getTime());

            List<Tooltip.Node> nodes = new ArrayList<Tooltip.Node>();
            nodes.add(new Tooltip.TextNode(
                    Translator.translate("gui.dailies.expire").replaceAll("%time%",
                            convertTime(TimeUnit.MILLISECONDS, delay))) {
                @Override
                protected void init(final RenderContext context) {
                }
            });

            DefaultTooltip.instance.draw(context, nodes, mouseX, mouseY, partialTicks);
        }
    }

    @Override
    public boolean func_73868_f() {
        // Always returns false.
        return false;
    }

    // Nei Optional

    @Optional.Method(modid = "NotEnoughItems")
    public VisiblityData modifyVisiblity(GuiContainer gui, VisiblityData currentVisibility) {
        // Hides the NotEnoughItems overlay while this screen is open. These methods are stripped
        // when that mod is absent.
        currentVisibility.showNEI = false;
        return currentVisibility;
    }

    @SuppressWarnings("rawtypes")
    @Optional.Method(modid = "NotEnoughItems")
    public Iterable getItemSpawnSlots(GuiContainer gui, ItemStack item) {
        // Returns null, providing no spawn slots.
        return null;
    }

    @SuppressWarnings("rawtypes")
    @Optional.Method(modid = "NotEnoughItems")
    public List getInventoryAreas(GuiContainer gui) {
        // Returns null, providing no inventory areas.
        return null;
    }

    @Optional.Method(modid = "NotEnoughItems")
    public boolean handleDragNDrop(GuiContainer gui, int mousex, int mousey, ItemStack itemstack, int i) {
        // Returns false, leaving drag-and-drop unhandled.
        return false;
    }

    @Optional.Method(modid = "NotEnoughItems")
    public boolean hideItemPanelSlot(GuiContainer gui, int x, int y, int w, int h) {
        // Returns false, so no item panel slot is ever hidden.
        return false;
    }

}
