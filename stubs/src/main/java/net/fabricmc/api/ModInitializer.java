// Plain stand-in of the host (Fabric Loader): ModInitializer.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
