// Stand-in launcher: does the game's and Fabric Loader's part, then plays commands from standard input.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.*;

public class Launcher {
    private static final class_310 client = class_310.method_1551();
    private static final Map<String, class_742> players = new HashMap<>();
    private static class_11909 mouse = new class_11909(0, 0);

    public static void main(String[] args) throws Exception {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            command(line);
        }
    }

    public static void start() throws Exception {
        class_304.ALL.clear();
        ClientTickEvents.END_CLIENT_TICK.listeners.clear();
        HudRenderCallback.EVENT.listeners.clear();
        players.clear();
        client.method_1507(null);
        JsonElement mod = JsonParser.parseReader(new InputStreamReader(Launcher.class.getResourceAsStream("/fabric.mod.json")));
        // Only plain class-name strings are run, each through its no-argument constructor; Fabric
        // Loader also accepts entries with a language adapter or pointing at a field or method.
        for (JsonElement entrypoint : mod.getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
        client.field_1687 = new class_638();
        client.field_1724 = new class_746();
        client.field_1724.look = new class_243(0, 0, 1);
        client.field_1687.method_18456().add(client.field_1724);
    }

    public static void command(String line) {
        String[] word = line.trim().split("\\s+");
        try {
            switch (word[0]) {
                case "player" -> {
                    class_742 player = players.computeIfAbsent(word[1], name -> new class_742());
                    if (!client.field_1687.method_18456().contains(player)) client.field_1687.method_18456().add(player);
                    player.x = Double.parseDouble(word[2]);
                    player.y = Double.parseDouble(word[3]);
                    player.z = Double.parseDouble(word[4]);
                    player.mainHand = new class_1799(word[5].equals("axe") ? class_1802.field_22025 : new class_1792(word[5]));
                }
                case "key" -> class_304.press(344);
                case "tick" -> ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.onEndTick(client));
                case "frame" -> {
                    class_332 context = new class_332();
                    // HUD callbacks run only when no screen is open, whereas Minecraft draws the
                    // HUD under an open screen as well.
                    if (client.field_1755 != null) client.field_1755.method_25394(context, 0, 0, 0);
                    else HudRenderCallback.EVENT.listeners.forEach(listener -> listener.onHudRender(context, new class_9779() {}));
                }
                case "click" -> client.field_1755.method_25402(mouse = new class_11909(Double.parseDouble(word[1]), Double.parseDouble(word[2])), false);
                case "drag" -> client.field_1755.method_25403(mouse, Double.parseDouble(word[1]), Double.parseDouble(word[2]));
                case "release" -> client.field_1755.method_25406(mouse);
                case "esc" -> client.field_1755.method_25419();
                default -> System.out.println("unknown command: " + line);
            }
        } catch (RuntimeException e) {
            System.out.println("cannot do " + line + ": " + e);
        }
    }
}
