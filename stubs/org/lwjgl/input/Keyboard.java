// Stand-in for LWJGL 2's org.lwjgl.input.Keyboard (no native input here): key codes and names,
// and the current key event that the client program feeds in.
package org.lwjgl.input;

public class Keyboard {
    public static final int KEY_ESCAPE = 1;
    public static final int KEY_J = 36;
    public static final int KEY_LCONTROL = 29;

    private static final String[] NAMES = new String[256];

    static {
        String[] keys = "Q W E R T Y U I O P".split(" ");
        for (int i = 0; i < keys.length; i++) {
            NAMES[16 + i] = keys[i];
        }
        keys = "A S D F G H J K L".split(" ");
        for (int i = 0; i < keys.length; i++) {
            NAMES[30 + i] = keys[i];
        }
        keys = "Z X C V B N M".split(" ");
        for (int i = 0; i < keys.length; i++) {
            NAMES[44 + i] = keys[i];
        }
        for (int i = 1; i <= 9; i++) {
            NAMES[1 + i] = Integer.toString(i);
        }
        NAMES[11] = "0";
        NAMES[KEY_ESCAPE] = "ESCAPE";
        NAMES[KEY_LCONTROL] = "LCONTROL";
        NAMES[28] = "RETURN";
        NAMES[57] = "SPACE";
    }

    private static int eventKey;
    private static char eventCharacter;

    public static String getKeyName(int code) {
        // A code with no entry gives "NONE" in this stub, where LWJGL 2 returns null for it.
        return code >= 0 && code < NAMES.length && NAMES[code] != null ? NAMES[code] : "NONE";
    }

    /** The code of a key name, or 0 when unknown. */
    public static int getKeyIndex(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            // This match ignores case, unlike LWJGL 2, whose lookup is case-sensitive, so "escape"
            // finds 1 here but 0 there.
            if (name.equalsIgnoreCase(NAMES[i])) {
                return i;
            }
        }
        return 0;
    }

    public static void setEvent(int key, char character) {
        eventKey = key;
        eventCharacter = character;
    }

    public static int getEventKey() {
        return eventKey;
    }

    public static char getEventCharacter() {
        return eventCharacter;
    }

}
