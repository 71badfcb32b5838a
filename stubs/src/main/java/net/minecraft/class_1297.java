// Stand-in for Minecraft's Entity: position and look held in fields.
package net.minecraft;

public class class_1297 {
    public double x, y, z;
    public class_243 look;

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_243 method_5720() {
        return look;
    }

    public double method_5858(class_1297 other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Only prints it; Minecraft plays it at the entity unless silent.
     */
    public void method_5783(class_3414 sound, float volume, float pitch) {
        System.out.println("sound " + sound.id + " " + volume + " " + pitch);
    }
}
