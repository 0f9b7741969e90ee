/*
 * Shows an activity tracker as one row of task slots above a progress bar that measures
 * accumulated time across all tasks. The constructor registers one element per task and gives each
 * element its cumulative duration threshold. layout spaces the slots evenly in the 272-wide panel,
 * and draw paints layers from back to front: background, the inherited slots, the bar with its
 * time label, then the foreground overlay. Unlocking a slot either asks for confirmation of a cost
 * first or sends an UNLOCK request straight away.
 */
package org.zalvetro.dailybonus.side.client.gui.content;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;

import org.zalvetro.dailybonus.common.supply.SupplyTask;
import org.zalvetro.dailybonus.common.supply.SupplyTaskList;
import org.zalvetro.dailybonus.common.supply.activity.ActivityTask;
import org.zalvetro.dailybonus.common.supply.activity.ActivityTracker;
import org.zalvetro.dailybonus.common.supply.request.Request;
import org.zalvetro.dailybonus.side.client.gui.GuiSupplyJournal;
import org.zalvetro.dailybonus.side.client.gui.comp.Button;
import org.zalvetro.dailybonus.side.client.gui.comp.Window;
import org.zalvetro.dailybonus.side.client.gui.render.RenderContext;
import org.zalvetro.dailybonus.side.client.gui.render.RenderUtils;
import org.zalvetro.dailybonus.side.client.gui.texture.Icon;
import org.zalvetro.dailybonus.side.client.gui.texture.ResourceTexture;
import org.zalvetro.dailybonus.side.client.gui.texture.Texture;
import org.zalvetro.dailybonus.side.client.gui.util.Dimension;
import org.zalvetro.dailybonus.side.client.gui.util.Point;
import org.zalvetro.dailybonus.side.client.gui.util.Translator;

public class ActivityTrackerContainer extends TrackerContainer<ActivityTracker> {

    private static final Texture BACKGROUND_TEXTURE = ResourceTexture.of("dailybonus", "textures/gui/daily.background.png");
    private static final Texture FOREGROUND_TEXTURE = ResourceTexture.of("dailybonus", "textures/gui/daily.foreground.png");
    private static final Texture PROGRESS_TEXTURE = ResourceTexture.of("dailybonus", "textures/gui/daily.progress.png");

    public ActivityTrackerContainer(ActivityTracker activityTracker, GuiSupplyJournal.SpriteAtlas atlas, int offset) {
        super(activityTracker);
        setSize(new Dimension(272, 72));
        SupplyTaskList<ActivityTask> taskList = activityTracker.getTaskList();
        // Running total of task durations, so each slot's trigger is the time needed to reach it;
        // durations 10, 20, 30 give triggers 10, 30, 60.
        int dur = 0;
        for (int i = 0; i < taskList.size(); ++i) {
            ActivityTask task = taskList.get(i);
            register(new SimpleElement(i, task, dur += task.getDuration(), atlas.get(offset + i)));
        }
    }

    @Override
    public void layout() {
        super.layout();
        // Gap shrinks as slots grow: 5 or more use 13, exactly 4 use 18, and fewer use 30.
        int hgap = elements.size() >= 5 ? 13 : elements.size() == 4 ? 18 : 30;
        // Left margin that centres the whole row, since the row's width is n slots plus n-1 gaps;
        // with 3 slots it is (272 - (3 * SLOT_SIZE + 60)) / 2.
        int offset = (getSize().getWidth() - (elements.size() * SLOT_SIZE + (elements.size() - 1) * hgap)) / 2;
        for (int i = 0; i < elements.size(); ++i) {
            Element element = elements.get(i);
            element.setSize(new Dimension(SLOT_SIZE, SLOT_SIZE));
            element.setLocation(new Point(offset + i * (SLOT_SIZE + hgap), 5));
        }
    }

    @Override
    public void draw(RenderContext context, int mouseX, int mouseY) {
        GlStateManager.func_179131_c(1, 1, 1, 1);
        BACKGROUND_TEXTURE.bind(context);
        RenderUtils.drawSprite(BACKGROUND_TEXTURE, 0, 0, getSize().getWidth(), getSize().getHeight());

        // Slots are drawn after the background and before the bar, so the bar and the foreground
        // overlay sit on top of them.
        super.draw(context, mouseX, mouseY);

        GlStateManager.func_179131_c(1, 1, 1, 1);
        PROGRESS_TEXTURE.bind(context);
        // The top half of the progress texture (v 0 to 0.5) is the empty track, drawn across the
        // full 250 width.
        RenderUtils.drawTexturedRect(11, 56, 250, 11, 0, 0, 1, 0.5F);
        ActivityTracker tracker = getTracker();
        int total = 0, current = 0;
        SupplyTaskList<ActivityTask> tasks = tracker.getTaskList();

        for (int i = 0; i < tasks.size(); i++) {
            int duration = tasks.get(i).getDuration();
            total += duration;
            // Levels below the tracker's level count their full duration, the current level counts
            // getExp() times its duration, and later levels add nothing; durations 10, 20, 30 at
            // level 1 with getExp() of 0.5 give current 20 of total 60.
            if (tracker.getLevel() > i) {
                current += duration;
            } else if (tracker.getLevel() == i) {
                current += tracker.getExp() * duration;
            }
        }

        float partial = (float) current / total;
        // The fill uses the lower texture half, and its u range is cut to partial along with the
        // width, so the fill is cropped rather than stretched.
        RenderUtils.drawTexturedRect(11, 56, 250 * partial, 11, 0, 0.5F, partial, 1);
        String time = GuiSupplyJournal.convertTime(TimeUnit.MINUTES, current);
        // Centres the time label inside the 250-wide bar, which starts at x 11.
        context.getFontRenderer().func_78276_b(time, 11 + (250 - context.getFontRenderer().func_78256_a(time)) / 2, 58, 0xFFFFFFFF);

        FOREGROUND_TEXTURE.bind(context);
        RenderUtils.drawSprite(FOREGROUND_TEXTURE, 0, 0, getSize().getWidth(), getSize().getHeight());
    }

    private class SimpleElement extends Element<ActivityTask> {

        /**
         * Cumulative minutes up to and including this task, set by the container's constructor.
         */
        private final int trigger;

        public SimpleElement(int index, ActivityTask task, int trigger, Icon icon) {
            super(index, task, SupplyTask.Socket.COMMON, icon);
            this.trigger = trigger;
        }

        public int getTrigger() {
            return trigger;
        }

        @Override
        public void drawSelf(RenderContext context, int mouseX, int mouseY) {
            super.drawSelf(context, mouseX, mouseY);
            String duration = GuiSupplyJournal.convertTime(TimeUnit.MINUTES, getTrigger());
            // The label sits just below the slot, centred on it, and switches colour once the
            // tracker's level has passed this slot's index.
            context.getFontRenderer().func_78276_b(duration, (getSize().getWidth() - context.getFontRenderer().func_78256_a(duration)) / 2, getSize().getHeight() + 2, ActivityTrackerContainer.this.getTracker().getLevel() > getIndex() ? 0xFFFFAA00 : 0xAAFFFFFF);
        }

        @Override
        protected void unlock() {
            int cost = getTask().getCost();
            Window dialog = null;
            // Only a positive cost asks for confirmation; a zero or negative cost sends the
            // request at once in the else branch.
            if (cost > 0) {
                dialog = new OptionDialogWindow(Translator.translate("gui.dailies.dialog.message.unlock_daily").replaceAll("%cost%", Integer.toString(getTask().getCost()))) {
                    @Override
                    protected Button[] createMenu() {
                        return new Button[]{new DialogButton(Translator.translate("gui.dailies.dialog.menu.unlock_daily"), new ResourceLocation("dailybonus", "textures/gui/dialog.menu.unlock.png")) {
                            @Override
                            protected void click() {
                                // Confirming replaces the prompt with a request window that
                                // carries a fresh UUID, the tracker's id and type, this slot's
                                // index and socket, and the UNLOCK action.
                                replace(new RequestDialogWindow(new Request(UUID.randomUUID(), ActivityTrackerContainer.this.getTracker().getId(), ActivityTrackerContainer.this.getTracker().getType(), SimpleElement.this.getIndex(), SimpleElement.this.getSocket(), Request.Action.UNLOCK)) {
                                    @Override
                                    protected DialogWindow getNotification(Request.Status status) {
                                        // A FAILURE result is shown as an insufficient-funds
                                        // message with only a cancel button; every other status
                                        // keeps the default notification.
                                        if (status == Request.Status.FAILURE) {
                                            return new OptionDialogWindow(Translator.translate("gui.dailies.dialog.message.insufficient_funds")) {
                                                @Override
                                                protected Button[] createMenu() {
                                                    return new Button[]{DialogButton.createCancelBtn(this)};
                                                }
                                            };
                                        }
                                        return super.getNotification(status);
                                    }
                                });
                            }
                        }, DialogButton.createCancelBtn(this)};
                    }
                };
            } else {
                dialog = new RequestDialogWindow(new Request(UUID.randomUUID(), ActivityTrackerContainer.this.getTracker().getId(), ActivityTrackerContainer.this.getTracker().getType(), getIndex(), getSocket(), Request.Action.UNLOCK));
            }

            // Either dialog is added to the screen that owns this element.
            getScreen(this).addComponent(dialog);
        }
    }
}
