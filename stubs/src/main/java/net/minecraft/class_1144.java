// Stand-in for Minecraft's SoundManager.
package net.minecraft;

public class class_1144 {
}
