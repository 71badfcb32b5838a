// Stand-in for Minecraft's Screen: draws and presses its buttons.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    final List<class_4185> buttons = new ArrayList<>();
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793 = new class_327();

    protected class_437(class_2561 title) {
    }

    protected void method_25426() {
    }

    public <T extends class_364> T method_37063(T child) {
        if (child instanceof class_4185 button) buttons.add(button);
        return child;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4185 button : buttons) {
            System.out.println("button \"" + button.message + "\" at " + button.x + "," + button.y);
        }
    }

    /**
     * Presses the first button whose bounds hold the point, without Minecraft's check that the
     * button is active and visible.
     */
    public boolean method_25402(class_11909 click, boolean doubled) {
        for (class_4185 button : buttons) {
            if (click.comp_4798() >= button.x && click.comp_4798() < button.x + button.width
                    && click.comp_4799() >= button.y && click.comp_4799() < button.y + button.height) {
                button.onPress.onPress(button);
                return true;
            }
        }
        return false;
    }

    public boolean method_25406(class_11909 click) {
        return false;
    }

    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        return false;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }
}
