// Stand-in for Minecraft's MinecraftClient: one instance holding the player, world and open screen.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.field_22787 = this;
            // Fixed size; Minecraft uses the scaled window.
            screen.field_22789 = 320;
            screen.field_22790 = 240;
            screen.buttons.clear();
            screen.method_25426();
        }
    }
}
