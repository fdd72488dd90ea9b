// Plain stand-in of the host (Minecraft 1.21.11).
package net.minecraft;

public class class_1291 {
}
