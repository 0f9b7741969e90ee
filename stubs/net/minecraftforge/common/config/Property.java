// Stand-in for Forge's config Property: one typed value, or a list of strings, with its comment.
package net.minecraftforge.common.config;

public class Property {
    final char type;
    String comment;
    String value;
    String[] values;

    Property(char type, String value, String[] values, String comment) {
        this.type = type;
        this.value = value;
        this.values = values;
        this.comment = comment;
    }

    public void set(boolean value) {
        this.value = Boolean.toString(value);
    }

    public String getString() {
        return value;
    }

    public boolean getBoolean() {
        return Boolean.parseBoolean(value);
    }

    public String[] getStringList() {
        return values;
    }
}
