// Plain stand-in of the host (Fabric Loader): FabricLoader; the config dir is <run dir>/config.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.nio.file.Paths;

public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return Paths.get(System.getProperty("user.dir"), "config");
    }
}
