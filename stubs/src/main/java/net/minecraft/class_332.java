// Stand-in for Minecraft's DrawContext: prints each draw, at its place on screen after the matrix.
package net.minecraft;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 {
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    /**
     * Both sizes are fixed at 320 by 240; Minecraft reports the window's scaled size.
     */
    public int method_51421() {
        return 320;
    }

    public int method_51443() {
        return 240;
    }

    private String at(int x, int y) {
        Vector2f point = matrices.transformPosition(x, y, new Vector2f());
        return Math.round(point.x) + "," + Math.round(point.y);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        System.out.println("item " + stack.method_7909().name + " at " + at(x, y) + " size " + Math.round(16 * matrices.m00()));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        System.out.println("fill " + at(x1, y1) + " to " + at(x2, y2) + " color " + String.format("%08X", color));
    }

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        System.out.println("text \"" + text + "\" at " + at(centerX, y));
    }
}
