/*
 * Builds the client journal screen that shows activity and calendar reward tasks in a centered
 * window, with a documentation button beside it. A SpriteAtlas holds one cell per reward and
 * re-renders every reward icon into an offscreen framebuffer on each frame, so tracker containers
 * can draw icons as textured quads by slot index. Opening the screen lays out the component tree
 * and creates the atlas at a resolution tied to the GUI scale, and closing it releases the
 * framebuffer. Input is turned into InputEvents for the Screen tree, and keys reach the default
 * handling only when no component cancels them.
 */
package org.zalvetro.dailybonus.side.client.gui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.RenderItem;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.shader.Framebuffer;
import net.minecraft.item.ItemStack;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL30;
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

public class GuiSupplyJournal extends GuiScreen {

    /**
     * Grid of 16 by 16 cells of 18 units each, filled in insertion order by put and drawn from
     * index to cell position in both draw and Item.buffer.
     */
    public static class SpriteAtlas {
        /**
         * Drawn in place of a reward whose icon stack is null.
         */
        private static final Icon UNKNOWN = Icon.sprite(ResourceTexture.of("dailybonus", "textures/gui/reward.unknown.png"));

        private static final int BOUND = 16;
        private static final int CAPACITY = BOUND * BOUND;
        private static final int ICON = 18;

        private final ArrayList<Item> items = new ArrayList<Item>(CAPACITY);

        private Framebuffer framebuffer;
        private int scale;
        private int dim;
        /**
         * Framebuffer binding saved by pushFBO and restored by popFBO; -1 until the first push.
         */
        private int lastFBO = -1;

        /**
         * Saving the current binding lets the atlas render offscreen without knowing which
         * framebuffer the game had bound.
         */
        private void pushFBO() {
            lastFBO = GL11.glGetInteger(GL30.GL_FRAMEBUFFER_BINDING);
        }

        private void popFBO() {
            OpenGlHelper.func_153171_g(OpenGlHelper.field_153198_e, lastFBO);
        }

        /**
         * Recreates the framebuffer only when the scale changes, so reopening at the same scale
         * keeps it. With GUI scale 2 the caller passes 6 and dim becomes 18 * 6 * 16 = 1728 pixels
         * per side.
         */
        private void create(int scale) {
            if (this.scale != scale) {
                // The framebuffer of the old scale is deleted before a new one replaces it.
                release();
                this.scale = scale;
                dim = ICON * scale * BOUND;

                pushFBO(); {
                    framebuffer = new Framebuffer(dim, dim, true);
                } popFBO();
            }
        }

        private void release() {
            // Scale stays 0 until create runs, so a release before any framebuffer exists does
            // nothing.
            if (scale > 0) {
                framebuffer.func_147608_a();
            }
        }

        /**
         * Redraws every cell into the framebuffer. The viewport, projection and modelview are
         * saved first and restored in reverse order, so the screen's own rendering is unaffected
         * afterwards.
         */
        private void update(RenderContext context) {
            pushFBO(); {
                framebuffer.func_147610_a(false);

                GlStateManager.func_179147_l();

                GL11.glPushAttrib(GL11.GL_VIEWPORT_BIT);

                GL11.glMatrixMode(GL11.GL_PROJECTION);
                GL11.glPushMatrix(); {
                    GL11.glLoadIdentity();
                    GL11.glViewport(0, 0, dim, dim);

                    // The near and far planes grow with scale because draw also scales z. Together
                    // with the -2000 * scale shift below, z = 0 sits in the middle of the depth
                    // range, leaving room for item models drawn in front of and behind it.
                    GL11.glOrtho(0.0, dim, dim, 0.0, 1000.0 * scale, 3000.0 * scale);

                    GL11.glMatrixMode(GL11.GL_MODELVIEW);
                    GL11.glPushMatrix(); {
                        GL11.glLoadIdentity();
                        GlStateManager.func_179137_b(0.0, 0.0, -2000.0 * scale);

                        // Clears to the framebuffer's own stored clear color, so cells with no
                        // reward stay empty.
                        GlStateManager.func_179082_a(
                                framebuffer.field_147625_i[0],
                                framebuffer.field_147625_i[1],
                                framebuffer.field_147625_i[2],
                                framebuffer.field_147625_i[3]);

                        int clearBits = GL11.GL_COLOR_BUFFER_BIT;
                        // Depth is cleared only when the framebuffer has a depth buffer, as the
                        // one made in create does.
                        if (framebuffer.field_147619_e) {
                            GlStateManager.func_179151_a(1.0);
                            clearBits |= GL11.GL_DEPTH_BUFFER_BIT;
                        }
                        GlStateManager.func_179086_m(clearBits);

                        draw(context);
                    } GL11.glMatrixMode(GL11.GL_PROJECTION);
                    GL11.glPopMatrix();
                } GL11.glMatrixMode(GL11.GL_MODELVIEW);
                GL11.glPopMatrix();

                GL11.glPopAttrib();
            } popFBO();
        }

        /**
         * Draws each reward at its cell in 18-unit grid space, and the scale factor maps it onto
         * the larger framebuffer. Slots with a null reward are skipped and stay blank, but they
         * keep their index.
         */
        private void draw(RenderContext context) {
            GlStateManager.func_179094_E(); {
                GlStateManager.func_179152_a(scale, scale, scale);

                GlStateManager.func_179147_l();
                GlStateManager.func_179112_b(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

                RenderHelper.func_74520_c();

                RenderItem renderItem = Minecraft.func_71410_x().func_175599_af();
                for (int slot = 0; slot < items.size(); ++slot) {
                    SupplyReward reward = items.get(slot).getReward();
                    if (reward != null) {
                        ItemStack stack = items.get(slot).getReward().getIcon();

                        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

                        // The +1 offset centers a 16-unit icon in its 18-unit cell. Slot 17, for
                        // example, lands at x = 1 * 18 + 1 = 19 and y = 1 * 18 + 1 = 19, the
                        // second cell of the second row.
                        int x = (slot % BOUND) * ICON + 1;
                        int y = (slot / BOUND) * ICON + 1;
                        if (stack != null) {
                            FontRenderer font = null;
                            if (stack != null) {
                                // An item may supply its own font for the count overlay, and the
                                // game's default font is used when it does not.
                                font = stack.func_77973_b().getFontRenderer(stack);
                            }
                            if (font == null) {
                                font = Minecraft.func_71410_x().field_71466_p;
                            }

                            renderItem.func_180450_b(stack, x, y);
                            renderItem.func_180453_a(font, stack, x, y, null);
                        } else {
                            UNKNOWN.draw(context, x, y, ICON - 2, ICON - 2);
                        }
                    }
                }

                // Blend is re-enabled with standard alpha after item rendering so later drawing
                // sees the expected blend state.
                RenderHelper.func_74518_a();

                GlStateManager.func_179147_l();
                GlStateManager.func_179112_b(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
            } GlStateManager.func_179121_F();
        }

        public int size() {
            return items.size();
        }

        /**
         * The returned index is the slot that containers use in get, so the order of put calls
         * fixes each reward's atlas position.
         */
        private int put(SupplyReward reward) {
            Item item = new Item(items.size(), reward);
            items.add(item);
            return item.index;
        }

        //- Accessors -//

        public Icon get(int slot) {
            // Returns the Item for the slot, which draws a region of the framebuffer texture
            // rather than the reward itself.
            return items.get(slot);
        }

        /**
         * Binds the framebuffer as a texture, so it must come after update has drawn into it in
         * the same frame.
         */
        public void bind(RenderContext context) {
            framebuffer.func_147612_c();
        }

        //- Inner Types -//

        private class Item extends Icon {

            /**
             * Slot in the atlas grid, used for the texture coordinates.
             */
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

            //- Icon -//

            @Override
            public void draw(RenderContext context, int x, int y, int width, int height) {
                // Issues a single quad in position-and-texture format using the shared atlas
                // texture.
                SpriteAtlas.this.bind(context);

                Tessellator tessellator = Tessellator.func_178181_a();
                BufferBuilder buffer = tessellator.func_178180_c();
                buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181707_g);

                buffer(buffer, x, y, width, height); tessellator.func_78381_a();
            }

            @Override
            public void buffer(BufferBuilder buffer, int x, int y, int width, int height) {
                // The v coordinate counts down from 1 because the grid was drawn with y growing
                // downward into a texture whose v grows upward. Index 17 with step 0.0625 gives u
                // from 0.0625 to 0.125 and v from 0.9375 to 0.875.
                float step = 1.0F / BOUND;
                RenderUtils.bufferTexturedRect(buffer, x, y, width, height,
                        (index % BOUND) * step, 1.0F - (index / BOUND) * step,
                        (index % BOUND + 1) * step, 1.0F - (index / BOUND + 1) * step);
            }
        }
    }

    /**
     * Journal panel that registers every reward in the atlas and then hands each tracker container
     * its first atlas slot.
     */
    private class MainWindow extends Window {

        private final Icon background = Icon.sprite(ResourceTexture.of("dailybonus", "textures/gui/journal.background.png"));

        private final ActivityTrackerContainer activityContainer;
        private final CalendarTrackerContainer calendarContainer;

        private final TrackerTitle activityTitle;
        private final TrackerTitle calendarTitle;

        public MainWindow(SupplyManager manager) {
            super(false);

            // Fixed size of 290 by 200 units; the background texture is stretched to fit.
            int width = 145 * 2;
            int height = 8 + 80 + 32 + 80;

            setSize(new Dimension(width, height));

            // Activity

            ActivityTracker activityTracker = (ActivityTracker) manager.getTracker(SupplyType.ACTIVITY);
            // Activity rewards take slots 0 to A - 1, one common reward per task, in task order.
            for (int taskIndex = 0; taskIndex < activityTracker.getTaskList().size(); ++taskIndex) {
                atlas.put(activityTracker.getTask(taskIndex).getRewards().get(SupplyTask.Socket.COMMON));
            }

            activityContainer = new ActivityTrackerContainer(activityTracker, atlas, 0);
            addComponent(activityContainer);

            activityTitle = new TrackerTitle(activityTracker);
            addComponent(activityTitle);

            // Calendar

            CalendarTracker calendarTracker = (CalendarTracker) manager.getTracker(SupplyType.CALENDAR);
            // Each calendar task takes two consecutive slots, common then extra. A null
            // placeholder keeps the pair aligned when there is no extra reward, so with 7 activity
            // tasks calendar task 0 uses slots 7 and 8.
            for (int taskIndex = 0; taskIndex < calendarTracker.getTaskList().size(); ++taskIndex) {
                SupplyTask task = calendarTracker.getTask(taskIndex);
                atlas.put(task.getRewards().get(SupplyTask.Socket.COMMON));
                atlas.put(task.getRewards().contains(SupplyTask.Socket.EXTRA) ? task.getRewards().get(SupplyTask.Socket.EXTRA) : null);
            }

            // The offset equals the number of activity slots, which is where the calendar slots
            // begin.
            calendarContainer = new CalendarTrackerContainer(calendarTracker, atlas, activityTracker.getTaskList().size());
            addComponent(calendarContainer);

            calendarTitle = new TrackerTitle(calendarTracker);
            addComponent(calendarTitle);
        }

        @Override
        protected void layoutSelf() {
            super.layoutSelf();

            // Centers the window in its parent. A 480 by 270 parent puts it at (95, 35).
            setLocation(new Point(
                    (getParent().getSize().getWidth() - getSize().getWidth()) / 2,
                    (getParent().getSize().getHeight() - getSize().getHeight()) / 2));
        }

        @Override
        protected void layoutTree() {
            // Containers are placed first because each title is positioned 2 units above its
            // container's y.
            activityContainer.setLocation(new Point((getSize().getWidth() - activityContainer.getSize().getWidth()) / 2, 14));
            calendarContainer.setLocation(new Point((getSize().getWidth() - calendarContainer.getSize().getWidth()) / 2, getSize().getHeight() - (calendarContainer.getSize().getHeight() + 6)));

            activityTitle.setLocation(new Point((getSize().getWidth() - activityTitle.getSize().getWidth()) / 2, activityContainer.getLocation().getY() - (activityTitle.getSize().getHeight() + 2)));
            calendarTitle.setLocation(new Point((getSize().getWidth() - calendarTitle.getSize().getWidth()) / 2, calendarContainer.getLocation().getY() - (calendarTitle.getSize().getHeight() + 2)));

            // Children are laid out after their positions are set.
            super.layoutTree();
        }

        @Override
        protected void drawSelf(RenderContext context, int mouseX, int mouseY) {
            super.drawSelf(context, mouseX, mouseY);
            background.draw(context, 0, 0, getSize().getWidth(), getSize().getHeight());
        }
    }

    /**
     * Formats a duration as days, hours and minutes, leaving out zero parts. The minutes part
     * appears only when nonzero or when nothing else was written, so 0 gives zero minutes, 120
     * minutes gives only hours, and 1501 minutes gives 1 day 1 hour 1 minute.
     */
    public static String convertTime(TimeUnit unit, long time) {
        // Anything below a whole minute is dropped here.
        time = unit.toMinutes(time);

        long d = TimeUnit.MINUTES.toDays(time);
        long h = TimeUnit.MINUTES.toHours(time) % 24;
        long m = time % 60;

        StringBuilder builder = new StringBuilder();

        if (d > 0) {
            builder.append(d).append("дн");
        }
        if (h > 0) {
            if (builder.length() != 0) builder.append(" ");
            builder.append(h).append("ч");
        }
        if ((builder.length() == 0) || (m > 0)) {
            if (builder.length() != 0) builder.append(" ");
            builder.append(m).append("м");
        }

        return builder.toString();
    }

    /**
     * Label naming a tracker's current season, whose tooltip counts down to the season's end.
     */
    private static class TrackerTitle extends Label {
        private final Date expire;
        private final SupplyTracker tracker;

        /**
         * Activity seasons end 24 hours after they start, and calendar seasons end at the same
         * point of the next month, with December rolling over to January of the next year. Other
         * types expire at the season start itself.
         */
        private static Date getExpire(SupplyType type, Date season) {
            Date result = new Date(season.getTime());

            switch (type) {
                case ACTIVITY: {
                    result = new Date(result.getTime() + TimeUnit.HOURS.toMillis(24));
                } break;
                case CALENDAR: if (result.getMonth() + 1 < 12) {
                    result.setMonth(result.getMonth() + 1);
                } else {
                    result.setMonth(0);
                    result.setYear(result.getYear() + 1);
                } break;
                default:
                    break;
            }

            return result;
        }

        /**
         * Fills placeholders in the translated group title. The day of the week uses Date's
         * 0-based number, the month is shifted to 1 to 12, and the year is restored by adding
         * 1900.
         */
        private static String translateTitle(SupplyType type, Date season) {
            return Translator.translate("gui.dailies.group." + type.name().toLowerCase())
                    .replaceAll("%calendar.day%", Integer.toString(season.getDate()))
                    .replaceAll("%calendar.day_of_week%", Translator.translate("gui.dailies.calendar.day_of_week." + Integer.toString(season.getDay())))
                    .replaceAll("%calendar.month%", Translator.translate("gui.dailies.calendar.month." + Integer.toString(season.getMonth() + 1)))
                    .replaceAll("%calendar.year%", Integer.toString(season.getYear() + 1900));
        }

        public TrackerTitle(SupplyTracker tracker) {
            super(translateTitle(tracker.getType(), tracker.getSeason()));

            expire = getExpire(tracker.getType(), tracker.getSeason());
            this.tracker = tracker;

            FontRenderer fontRenderer = Minecraft.func_71410_x().field_71466_p;
            // Sized to the rendered text width and font height, so layoutTree can center it.
            setSize(new Dimension(fontRenderer.func_78256_a(getTitle()), fontRenderer.field_78288_b));
        }

        public Date getExpire() {
            return expire;
        }

        @Override
        public void drawTooltip(RenderContext context, int mouseX, int mouseY, float tickLength) {
            // The tracker's timezone offset is added to the current time so it is compared on the
            // same basis as the season dates.
            Date date = new Date(System.currentTimeMillis() + tracker.getTimezone());

            // Clamped at zero, so an expired season shows zero minutes instead of a negative time.
            long delay = Math.max(0L, getExpire().getTime() - date.getTime());

            List<Tooltip.Node> nodes = new ArrayList<Tooltip.Node>();
            nodes.add(new Tooltip.TextNode(Translator.translate("gui.dailies.expire").replaceAll("%time%", convertTime(TimeUnit.MILLISECONDS, delay))) {
                @Override
                protected void init(RenderContext context) {/* do nothing */}
            });
            DefaultTooltip.instance.draw(context, nodes, mouseX, mouseY, tickLength);
        }
    }

    /**
     * Shared by MainWindow, which fills it during construction, and by this screen, which creates,
     * updates and releases its framebuffer.
     */
    private final SpriteAtlas atlas = new SpriteAtlas();

    private final Screen screen = new Screen();
    private final DefaultRenderContext context = DefaultRenderContext.of(screen);

    /**
     * Button held since the last press, or -1 after a release; drag events are reported for it.
     */
    private int eventButton;
    /**
     * Time of the last press, used to report how long a drag has lasted.
     */
    private long lastMouseEvent;

    public GuiSupplyJournal(final SupplyManager manager) {

        // Dims the game behind the journal with 60 percent black.
        screen.setBlackout(new Color(0.0F, 0.0F, 0.0F, 0.6f));

        final MainWindow mainWindow = new MainWindow(manager);
        screen.addComponent(mainWindow);

        // Side window holding the documentation button. Its layout reads the main window's
        // location and size, so the main window must be laid out before it.
        screen.addComponent(new Window() {
            {
                TexturedButton button = new TexturedButton() {
                    @Override
                    public void layout() {
                        super.layout();

                        // Fixed 24 by 24 square; the size is reset on each layout.
                        setSize(new Dimension(24, 24));
                        setIcons(ResourceTexture.of("dailybonus", "textures/gui/documentation.png"));
                    }

                    @Override
                    public void drawTooltip(RenderContext context, int mouseX, int mouseY, float tickLength) {
                        List<Tooltip.Node> nodes = new ArrayList<Tooltip.Node>();
                        nodes.add(new Tooltip.TextNode(Translator.translate("gui.dailies.documentation")) {
                            @Override
                            protected void init(RenderContext context) {/* do nothing */}
                        });
                        DefaultTooltip.instance.draw(context, nodes, mouseX, mouseY, tickLength);
                    }

                    @Override
                    protected void click() {
                        browse(CProxy.REMOTE_DOCUMENTATION);
                    }
                };
                addComponent(button);
            }

            @Override
            public void layout() {
                super.layout();

                // Placed 5 units to the right of the main window, top-aligned with it.
                setLocation(new Point(mainWindow.getLocation().getX() + mainWindow.getSize().getWidth() + 5, mainWindow.getLocation().getY()));
            }
        });
    }

    public Screen getScreen() {
        return screen;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();

        // The screen tree spans the whole scaled GUI area and is laid out again on each init, for
        // example after a resize.
        screen.setBounds(new Rectangle(0, 0, field_146294_l, field_146295_m));
        screen.layout();

        // Atlas cells are rendered at three times the GUI scale factor, so icons stay sharp when
        // drawn at any size up to that factor.
        atlas.create(new ScaledResolution(Minecraft.func_71410_x()).func_78325_e() * 3);
    }

    @Override
    public void func_146281_b() {
        super.func_146281_b();

        // Frees the framebuffer when the journal closes.
        atlas.release();
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float progress) {
        // The tooltip owner is cleared each frame so only a component hovered in this frame's draw
        // pass shows its tooltip.
        context.setPartialTicks(progress);
        context.setTooltipOwner(null);

        GL11.glAlphaFunc(GL11.GL_GREATER, 0.0F);
        GL11.glEnable(GL12.GL_RESCALE_NORMAL);

        // The atlas is refreshed before the screen draws, so containers sample icons rendered this
        // frame.
        atlas.update(context);

        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glShadeModel(GL11.GL_SMOOTH);

        GL11.glAlphaFunc(GL11.GL_GREATER, 0.0F);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

        screen.draw(context, mouseX, mouseY);

        // Tooltips are drawn after the whole tree, so they appear above every component.
        if (context.getTooltipOwner() != null) {
            context.getTooltipOwner().drawTooltip(context, mouseX, mouseY, progress);
        }

        GL11.glShadeModel(GL11.GL_FLAT);
        // Shade model and alpha test are set back at the end of the frame for the rest of the
        // game's rendering.
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
    }

    @Override
    public void func_73876_c() {
        super.func_73876_c();
        screen.update();
    }

    @Override
    protected void func_73869_a(char key, int code) throws IOException {
        // Components see the key first, and cancelling the event suppresses the default screen
        // handling.
        InputEvent.KeyboardInputEvent event = new InputEvent.KeyboardInputEvent(key, code);
        screen.dispatchEvent(event);

        if (!event.isCancelled()) {
            super.func_73869_a(key, code);
        }
    }

    @Override
    public void func_146274_d() {
        // Converts display pixels to scaled GUI units and flips y, whose origin is at the bottom.
        // With a 1920 by 1080 display and a 960 by 540 GUI, event x 1000 maps to 500, and event y
        // 0 maps to 539; the -1 keeps the bottom row inside the range.
        int mouseX = Mouse.getEventX() * field_146294_l / this.field_146297_k.field_71443_c;
        int mouseY = field_146295_m - Mouse.getEventY() * field_146295_m / this.field_146297_k.field_71440_d - 1;
        int button = Mouse.getEventButton();

        InputEvent.MouseInputEvent event = new InputEvent.MouseInputEvent(mouseX, mouseY);
        // Branches are checked in order: a press records the button and time, then a release
        // clears the held button, then movement while a button is held becomes a drag with its
        // elapsed time, then a wheel turn, and anything else is a plain move.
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

        // Exactly one event kind is set per call before the event goes through the component tree.
        screen.dispatchEvent(event);
    }

    @Override
    public boolean func_73868_f() {
        // Returning false keeps the game running while the journal is open.
        return false;
    }
}
