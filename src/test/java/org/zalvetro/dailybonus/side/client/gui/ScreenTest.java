/*
 * Checks how a Screen hands mouse clicks through its windows to their buttons, and how the supply
 * journal formats a duration. window() builds a 100x100 window holding a 20x20 button at (10, 10)
 * in window coordinates, which records the window's name in clicks when pressed.
 */
package org.zalvetro.dailybonus.side.client.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.zalvetro.dailybonus.side.client.gui.comp.Button;
import org.zalvetro.dailybonus.side.client.gui.comp.Screen;
import org.zalvetro.dailybonus.side.client.gui.comp.Window;
import org.zalvetro.dailybonus.side.client.gui.event.InputEvent;
import org.zalvetro.dailybonus.side.client.gui.util.Dimension;
import org.zalvetro.dailybonus.side.client.gui.util.Point;

/**
 * How the component tree hands events on, and the journal's time format.
 */
public class ScreenTest {

    private final List<String> clicks = new ArrayList<>();

    private Window window(boolean modal, int x, int y, String name) {
        Window window = new Window(modal);
        window.setLocation(new Point(x, y));
        window.setSize(new Dimension(100, 100));
        Button button = new Button() {
            @Override
            protected void click() {
                clicks.add(name);
            }
        };
        button.setLocation(new Point(10, 10));
        button.setSize(new Dimension(20, 20));
        window.addComponent(button);
        return window;
    }

    private InputEvent.MouseInputEvent click(Screen screen, int x, int y) {
        InputEvent.MouseInputEvent event = new InputEvent.MouseInputEvent(x, y);
        event.clicked(0);
        screen.dispatchEvent(event);
        return event;
    }

    @Test
    public void clicksReachTheTopmostComponentInItsOwnCoordinates() {
        Screen screen = new Screen();
        screen.addComponent(window(false, 0, 0, "lower"));
        screen.addComponent(window(false, 5, 5, "upper"));

        // (20, 20) is on both buttons, the lower one's at 10..30 and the upper one's at 15..35 on
        // screen; only the window added last gets the click, and the handled event is cancelled.
        InputEvent.MouseInputEvent event = click(screen, 20, 20);
        assertEquals("[upper]", clicks.toString());
        assertTrue(event.isCancelled());
        // Outside every button nothing is clicked, and the coordinates come back unchanged.
        event = click(screen, 90, 90);
        assertFalse(event.isCancelled());
        assertEquals(90, event.getX());
        // (12, 12) is inside the upper window but short of its button at 15, so the event goes on
        // to the lower window.
        click(screen, 12, 12);
        assertEquals("[upper, lower]", clicks.toString());

        InputEvent.MouseInputEvent released = new InputEvent.MouseInputEvent(20, 20);
        // A release is not a click, so no button fires.
        released.released(0);
        screen.dispatchEvent(released);
        assertEquals(2, clicks.size());
    }

    @Test
    public void aModalWindowTakesEveryEventUntilItCloses() {
        Screen screen = new Screen();
        screen.addComponent(window(false, 0, 0, "journal"));
        Window first = window(true, 200, 0, "first dialog");
        screen.addComponent(first);
        Window second = window(true, 300, 0, "second dialog");
        screen.addComponent(second);

        // Only the last-added modal window gets events; clicks on the journal and the first dialog
        // are dropped even though they land on buttons.
        click(screen, 15, 15);
        click(screen, 215, 15);
        click(screen, 315, 15);
        assertEquals("[second dialog]", clicks.toString());

        second.close();
        // Closing the second dialog hands the events back to the first modal window.
        click(screen, 315, 15);
        click(screen, 215, 15);
        assertEquals("[second dialog, first dialog]", clicks.toString());

        first.close();
        click(screen, 15, 15);
        assertEquals("[second dialog, first dialog, journal]", clicks.toString());
    }

    @Test
    public void convertTimeShowsDaysHoursAndMinutes() {
        // Only whole minutes count, so 59999 ms shows zero minutes; parts that are zero are left
        // out unless every part is zero.
        assertEquals("0м", GuiSupplyJournal.convertTime(TimeUnit.MILLISECONDS, 59999));
        // 90061000 ms is 1 day, 1 hour, 1 minute and 1 second; the seconds are dropped.
        assertEquals("1дн 1ч 1м", GuiSupplyJournal.convertTime(TimeUnit.MILLISECONDS, 90061000));
        assertEquals("2ч", GuiSupplyJournal.convertTime(TimeUnit.MINUTES, 120));
        assertEquals("1дн 5м", GuiSupplyJournal.convertTime(TimeUnit.MINUTES, 1445));
    }
}
