// Stand-in for Minecraft's AbstractClientPlayerEntity: holds the stack in hand.
package net.minecraft;

public class class_742 extends class_1297 {
    public class_1799 mainHand;

    public class_1799 method_6047() {
        return mainHand;
    }
}
