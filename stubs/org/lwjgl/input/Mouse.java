// Stand-in for LWJGL 2's org.lwjgl.input.Mouse (no native input here): the current mouse event,
// in window pixels with y counted from the bottom, as the client program feeds it in.
package org.lwjgl.input;

public class Mouse {
    private static int eventX, eventY, eventButton = -1, eventDWheel;
    private static boolean eventButtonState;

    public static void setEvent(int x, int y, int button, boolean state, int dwheel) {
        eventX = x;
        eventY = y;
        eventButton = button;
        eventButtonState = state;
        eventDWheel = dwheel;
    }

    public static int getEventX() {
        return eventX;
    }

    public static int getEventY() {
        return eventY;
    }

    public static int getEventButton() {
        return eventButton;
    }

    public static boolean getEventButtonState() {
        return eventButtonState;
    }

    public static int getEventDWheel() {
        return eventDWheel;
    }
}
