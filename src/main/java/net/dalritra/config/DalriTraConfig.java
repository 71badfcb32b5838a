/*
 * Keeps the mod's settings in one shared instance that Gson reads from and writes to dalritra.json
 * in the loader's config folder. Callers change fields on the instance from get and then call save
 * on it. load swaps in a new instance, so a reference taken before a load no longer reflects what
 * load read.
 */
package net.dalritra.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.loader.api.FabricLoader;

public class DalriTraConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static DalriTraConfig instance = new DalriTraConfig();

    public boolean enabled = true;
    public int x = 10;
    public int y = 10;
    public float scale = 1.0f;
    public int farColor = 0x00FF00;
    public int nearColor = 0xFF0000;
    public String soundType = "BELL";
    public float soundVolume = 1.0f;
    public String uiMode = "LARGE";

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("dalritra.json");
    }

    public static void load() {
        // Reset first, so a missing or unreadable file yields defaults rather than the previous
        // settings.
        instance = new DalriTraConfig();
        if (!Files.exists(file())) return;
        try (Reader reader = Files.newBufferedReader(file())) {
            // Gson builds the object with the no-argument constructor, so keys absent from the
            // file, as in {"enabled": false}, keep their defaults.
            DalriTraConfig loaded = GSON.fromJson(reader, DalriTraConfig.class);
            if (loaded != null) instance = loaded;
        } catch (IOException | JsonParseException e) {
            System.err.println("[DalriTra] Could not read " + file() + ", using defaults: " + e);
        }
    }

    public static DalriTraConfig get() {
        return instance;
    }

    public void save() {
        try {
            Files.createDirectories(file().getParent());
            Files.writeString(file(), GSON.toJson(this));
        } catch (IOException e) {
            System.err.println("[DalriTra] Could not save " + file() + ": " + e);
        }
    }
}
