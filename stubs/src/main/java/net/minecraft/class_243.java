// Stand-in for Minecraft's Vec3d.
package net.minecraft;

public class class_243 {
    public final double x, y, z;

    public class_243(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public class_243 method_1029() {
        double length = Math.sqrt(method_1026(this));
        return length < 1.0E-5 ? new class_243(0, 0, 0) : new class_243(x / length, y / length, z / length);
    }

    public double method_1026(class_243 other) {
        return x * other.x + y * other.y + z * other.z;
    }
}
