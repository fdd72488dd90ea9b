// Plain stand-in of the host (Brigadier): Message.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
