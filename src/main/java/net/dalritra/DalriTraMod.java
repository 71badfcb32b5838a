/*
 * Client-side warning when another player whose main-hand item passes the `class_1743` check is in
 * front of the local player's view. Each client tick scans the world's players and plays a sound
 * once, when such a player first comes within distance 5. The HUD callback separately finds the
 * closest such player in front and draws a warning icon if that player is within distance 10. Both
 * callbacks read the config from `DalriTraConfig.get()`, and the tick callback also opens
 * `DalriTraConfigScreen` when the registered key is pressed.
 */
package net.dalritra;

import net.dalritra.config.DalriTraConfig;
import net.dalritra.gui.DalriTraConfigScreen;
import net.dalritra.util.SoundManager;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1743;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3675;
import net.minecraft.class_742;

@Environment(EnvType.CLIENT)
public class DalriTraMod implements ClientModInitializer {

    /**
     * The outer radius limits when the HUD icon is drawn; the inner radius both selects the near
     * color and is the only range that triggers the sound.
     */
    private static final double WARNING_DISTANCE_OUTER = 10.0;
    private static final double WARNING_DISTANCE_INNER = 5.0;

    private class_304 configKeyBinding;

    /**
     * Holds the previous tick's scan result, so the sound fires only when a threat appears and not
     * on every tick while it stays.
     */
    private boolean wasAxePlayerNear = false;

    @Override
    public void onInitializeClient() {
        // Loaded first so the config is in place before the callbacks registered below read it.
        DalriTraConfig.load();

        // 344 = right shift
        configKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.dalritra.config",
                class_3675.class_307.field_1668,
                344,
                class_304.class_11900.field_62556
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Tested before the player and world null checks, so the config screen can open even
            // with no world loaded; the current `client.field_1755` becomes the parent that
            // closing the screen returns to.
            if (configKeyBinding.method_1436()) {
                client.method_1507(new DalriTraConfigScreen(client.field_1755));
            }

            if (client.field_1724 == null || client.field_1687 == null) return;
            DalriTraConfig config = DalriTraConfig.get();
            if (!config.enabled) return;

            boolean isAxePlayerNear = false;
            class_243 lookVec = client.field_1724.method_5720();

            for (class_742 otherPlayer : client.field_1687.method_18456()) {
                if (otherPlayer == client.field_1724) continue;

                // For a qualifying player, the vector from the local player to them is normalized
                // so that its dot product with the look vector depends only on direction.
                if (otherPlayer.method_6047().method_7909() instanceof class_1743) {
                    class_243 dirVec = new class_243(
                            otherPlayer.method_23317() - client.field_1724.method_23317(),
                            otherPlayer.method_23318() - client.field_1724.method_23318(),
                            otherPlayer.method_23321() - client.field_1724.method_23321()
                    ).method_1029();

                    // Only players roughly in front of the view direction count
                    double dotProduct = lookVec.method_1026(dirVec);

                    // With both vectors of unit length, a dot product above 0.5 means the angle
                    // between them is under 60 degrees.
                    if (dotProduct > 0.5) {
                        double distSq = client.field_1724.method_5858(otherPlayer);
                        // Squared distances are compared with 5*5 = 25 to avoid a square root, so
                        // 16 (distance 4) counts and 36 (distance 6) does not. The first match
                        // ends the scan.
                        if (distSq <= (WARNING_DISTANCE_INNER * WARNING_DISTANCE_INNER)) {
                            isAxePlayerNear = true;
                            break;
                        }
                    }
                }
            }

            // Edge trigger: three ticks in a row with a match play one sound, and the sound plays
            // again only after a tick with no match.
            if (isAxePlayerNear && !wasAxePlayerNear) {
                playSound(client, config);
            }
            wasAxePlayerNear = isAxePlayerNear;
        });

        // Uses the same held-item and direction filter as the tick scan, but has no inner radius
        // and keeps the closest match instead of stopping at the first one.
        HudRenderCallback.EVENT.register((drawContext, renderTickCounter) -> {
            class_310 client = class_310.method_1551();
            if (client.field_1724 == null || client.field_1687 == null) return;

            DalriTraConfig config = DalriTraConfig.get();
            if (!config.enabled) return;

            class_742 closestPlayer = null;
            // Starting at `Double.MAX_VALUE` makes the first qualifying player always become the
            // closest.
            double closestDistanceSq = Double.MAX_VALUE;
            class_243 lookVec = client.field_1724.method_5720();

            for (class_742 otherPlayer : client.field_1687.method_18456()) {
                if (otherPlayer == client.field_1724) continue;

                class_1799 mainHandStack = otherPlayer.method_6047();

                if (mainHandStack.method_7909() instanceof class_1743) {
                    class_243 dirVec = new class_243(
                            otherPlayer.method_23317() - client.field_1724.method_23317(),
                            otherPlayer.method_23318() - client.field_1724.method_23318(),
                            otherPlayer.method_23321() - client.field_1724.method_23321()
                    ).method_1029();

                    double dotProduct = lookVec.method_1026(dirVec);

                    if (dotProduct > 0.5) {
                        double distSq = client.field_1724.method_5858(otherPlayer);
                        if (distSq < closestDistanceSq) {
                            closestDistanceSq = distSq;
                            closestPlayer = otherPlayer;
                        }
                    }
                }
            }

            if (closestPlayer != null) {
                // The square root is taken only for the winner. For example, 49 gives 7, which is
                // within 10 but beyond 5, so the far color is used.
                double distance = Math.sqrt(closestDistanceSq);
                if (distance <= WARNING_DISTANCE_OUTER) {
                    renderWarning(drawContext, client, config, closestPlayer.method_6047(), distance);
                }
            }
        });
    }

    /**
     * Maps "BELL" and "AMETHYST" to built-in sound events, played at the local player with pitch
     * 1.0. Any other name except "NONE" is passed to `SoundManager` as a custom sound. A volume of
     * zero or below silences every type.
     */
    private void playSound(class_310 client, DalriTraConfig config) {
        if (config.soundVolume <= 0 || "NONE".equals(config.soundType)) return;

        class_3414 soundEvent = null;

        if ("BELL".equals(config.soundType)) {
            soundEvent = class_3417.field_17265;
        } else if ("AMETHYST".equals(config.soundType)) {
            soundEvent = class_3417.field_26980;
        }

        if (soundEvent != null) {
            client.field_1724.method_5783(soundEvent, config.soundVolume, 1.0f);
        } else if (!"NONE".equals(config.soundType)) {
            SoundManager.playCustomSound(config.soundType, config.soundVolume);
        }
    }

    private void renderWarning(class_332 drawContext, class_310 client, DalriTraConfig config, class_1799 axeStack, double distance) {
        // Push and pop bracket the translate and scale so they don't leak into other HUD drawing.
        drawContext.method_51448().pushMatrix();

        // Minimal mode draws the item 10 pixels right of and below screen center, with no
        // background, ignoring the configured position and scale.
        if ("MINIMAL_CROSSHAIR".equals(config.uiMode)) {
            int centerX = drawContext.method_51421() / 2;
            int centerY = drawContext.method_51443() / 2;
            drawContext.method_51448().translate(centerX + 10, centerY + 10);
            drawContext.method_51448().scale(1.0f, 1.0f);
            drawContext.method_51427(axeStack, 0, 0); // Draw directly with no background
        } else {
            // Standard Draggable Mode
            boolean isNear = distance <= WARNING_DISTANCE_INNER;
            int color = isNear ? config.nearColor : config.farColor;
            // The OR sets the alpha byte to 0x80, so 0xFF0000 becomes 0x80FF0000, a
            // half-transparent box.
            int renderColor = color | 0x80000000;

            // Translating before scaling keeps `config.x`/`config.y` in screen pixels, while the
            // box and item grow from that corner.
            drawContext.method_51448().translate(config.x, config.y);
            drawContext.method_51448().scale(config.scale, config.scale);

            int padding = 2;
            // A box from -2 to 18 frames the 16x16 item with 2 pixels on each side before scaling,
            // i.e. 20x20, or 40x40 at scale 2.
            drawContext.method_25294(-padding, -padding, 16 + padding, 16 + padding, renderColor);
            drawContext.method_51427(axeStack, 0, 0);
        }

        drawContext.method_51448().popMatrix();
    }
}
