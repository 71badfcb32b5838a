// Stand-in for Minecraft's Item: an item with a name to print.
package net.minecraft;

public class class_1792 implements class_1935 {
    public final String name;

    public class_1792(String name) {
        this.name = name;
    }
}
