/*
 * Keyboard and mouse input travel through the component tree as subclasses of Event, so either
 * kind can be cancelled on the way. A mouse event is built at a position and then given one mode
 * by a single mutator call. The button, wheel and elapsed fields keep whatever the last call
 * stored.
 */
package org.zalvetro.dailybonus.side.client.gui.event;

public abstract class InputEvent extends Event {

    public static class KeyboardInputEvent extends InputEvent {

        private final char key;
        private final int code;

        public KeyboardInputEvent(char key, int code) {
            this.key = key;
            this.code = code;
        }

        public int getCode() {
            return code;
        }

    }

    /**
     * Coordinates are relative to the component handling the event; the mode is set by one of
     * clicked, released, dragged, wheeled or moved.
     */
    public static class MouseInputEvent extends InputEvent {

        public enum Mode { CLICK, RELEASE, DRAG, WHEEL, MOVE }

        private int x;
        private int y;
        /**
         * Until a mutator runs, the event reads as a move with no button.
         */
        private Mode mode = Mode.MOVE;
        /**
         * -1 stands for no button. Only clicked, released and dragged store one, and moved or
         * wheeled leave the previous value in place.
         */
        private int button = -1;
        private int wheel;
        private long elapsed;

        public MouseInputEvent(int x, int y) {
            // located is public, so the same event can be given a new position later without
            // building another one.
            located(x, y);
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public Mode getMode() {
            return mode;
        }

        public int getButton() {
            return button;
        }

        public int getWheel() {
            return wheel;
        }

        public void located(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public void clicked(int button) {
            this.mode = Mode.CLICK;
            this.button = button;
        }

        public void released(int button) {
            this.mode = Mode.RELEASE;
            this.button = button;
        }

        /**
         * A drag is the only mode that records an elapsed time, stored next to its button.
         */
        public void dragged(int button, long elapsed) {
            this.mode = Mode.DRAG;
            this.button = button;
            this.elapsed = elapsed;
        }

        public void wheeled(int wheel) {
            this.mode = Mode.WHEEL;
            this.wheel = wheel;
        }

        public void moved() {
            this.mode = Mode.MOVE;
        }

    }

}
