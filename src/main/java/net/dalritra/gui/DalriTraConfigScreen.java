/*
 * A settings screen that edits the `DalriTraConfig` object in place and saves it after each
 * change. Buttons cycle each setting through fixed values. The render pass previews the warning
 * icon at the configured position in both the near and far colors. Pressing the mouse on that
 * preview, dragging and releasing moves it by updating `config.x` and `config.y`, and closing the
 * screen returns to the screen that opened it.
 */
package net.dalritra.gui;

import java.util.ArrayList;
import java.util.List;

import net.dalritra.config.DalriTraConfig;
import net.dalritra.util.SoundManager;
import net.minecraft.class_11909;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class DalriTraConfigScreen extends class_437 {
    private final class_437 parent;
    /**
     * Taken from `DalriTraConfig.get()`, the same call the mod's callbacks use; every button
     * writes into it and then saves.
     */
    private final DalriTraConfig config;

    /**
     * Set only when a mouse press lands on the preview; while it is set, drag events move the
     * preview instead of going to the base class.
     */
    private boolean dragging = false;
    private int dragOffsetX = 0;
    private int dragOffsetY = 0;

    private class_1799 demoAxe;
    private List<String> soundOptions;

    /**
     * Colors and names are parallel arrays, so index i of one must match index i of the other, and
     * both must keep the same length.
     */
    private final int[] farColors = { 0x00FF00, 0x0000FF, 0xFFFF00, 0x00FFFF, 0xFFFFFF };
    private final String[] farColorNames = { "Green", "Blue", "Yellow", "Cyan", "White" };
    /**
     * Set in the constructor by matching the config color. If the color is not in the palette it
     * stays 0, so the button shows the first name while the config keeps its own color until
     * clicked.
     */
    private int farColorIndex = 0;

    private final int[] nearColors = { 0xFF0000, 0xFF8800, 0xFF00FF, 0x880000, 0x000000 };
    private final String[] nearColorNames = { "Red", "Orange", "Purple", "Dark Red", "Black" };
    private int nearColorIndex = 0;

    /**
     * Fractional drag position, seeded at each press and truncated into `config.x`/`config.y`.
     */
    private double exactX;
    private double exactY;

    public DalriTraConfigScreen(class_437 parent) {
        super(class_2561.method_43470("Axe Warning Config"));
        this.parent = parent;
        this.config = DalriTraConfig.get();
        this.demoAxe = new class_1799(class_1802.field_22025);
        
        // The sound button cycles in this order: the two built-ins, "NONE", then every name
        // `SoundManager` reports.
        this.soundOptions = new ArrayList<>();
        this.soundOptions.add("BELL");
        this.soundOptions.add("AMETHYST");
        this.soundOptions.add("NONE");
        this.soundOptions.addAll(SoundManager.getCustomSounds());

        for (int i = 0; i < farColors.length; i++) {
            if (farColors[i] == config.farColor) farColorIndex = i;
        }
        for (int i = 0; i < nearColors.length; i++) {
            if (nearColors[i] == config.nearColor) nearColorIndex = i;
        }
    }

    @Override
    protected void method_25426() {
        // Two columns of 150-wide buttons sit 5 pixels either side of center, in rows 25 pixels
        // apart starting 40 above mid-height; the UI mode button is centered below them.
        int centerX = this.field_22789 / 2;
        int btnWidth = 150;
        int btnHeight = 20;

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Mod: " + (config.enabled ? "ON" : "OFF")), button -> {
            config.enabled = !config.enabled;
            button.method_25355(class_2561.method_43470("Mod: " + (config.enabled ? "ON" : "OFF")));
            config.save();
        }).method_46434(centerX - btnWidth - 5, this.field_22790 / 2 - 40, btnWidth, btnHeight).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Scale: " + config.scale + "x"), button -> {
            // Cycles 1, 2, 3, 4 and back to 1; a fractional start such as 1.5 would go 2.5, 3.5,
            // then wrap to 1 once it exceeds 4.
            config.scale += 1.0f;
            if (config.scale > 4.0f) config.scale = 1.0f;
            button.method_25355(class_2561.method_43470("Scale: " + config.scale + "x"));
            config.save();
        }).method_46434(centerX + 5, this.field_22790 / 2 - 40, btnWidth, btnHeight).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Far Color: " + farColorNames[farColorIndex]), button -> {
            // The modulo wraps the last entry (index 4) back to 0.
            farColorIndex = (farColorIndex + 1) % farColors.length;
            config.farColor = farColors[farColorIndex];
            button.method_25355(class_2561.method_43470("Far Color: " + farColorNames[farColorIndex]));
            config.save();
        }).method_46434(centerX - btnWidth - 5, this.field_22790 / 2 - 15, btnWidth, btnHeight).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Near Color: " + nearColorNames[nearColorIndex]), button -> {
            nearColorIndex = (nearColorIndex + 1) % nearColors.length;
            config.nearColor = nearColors[nearColorIndex];
            button.method_25355(class_2561.method_43470("Near Color: " + nearColorNames[nearColorIndex]));
            config.save();
        }).method_46434(centerX + 5, this.field_22790 / 2 - 15, btnWidth, btnHeight).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Sound: " + config.soundType), button -> {
            // `indexOf` returns -1 for a name not in the list, so (-1 + 1) % size selects the
            // first entry, "BELL".
            int soundIdx = soundOptions.indexOf(config.soundType);
            soundIdx = (soundIdx + 1) % soundOptions.size();
            config.soundType = soundOptions.get(soundIdx);
            button.method_25355(class_2561.method_43470("Sound: " + config.soundType));
            config.save();
        }).method_46434(centerX - btnWidth - 5, this.field_22790 / 2 + 10, btnWidth, btnHeight).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Volume: " + Math.round(config.soundVolume * 100) + "%"), button -> {
            // Steps by 0.2 and wraps to 0 once it passes 5.0; the label shows percent, so 1.0
            // reads "100%".
            config.soundVolume += 0.2f;
            if (config.soundVolume > 5.0f) config.soundVolume = 0.0f;
            button.method_25355(class_2561.method_43470("Volume: " + Math.round(config.soundVolume * 100) + "%"));
            config.save();
        }).method_46434(centerX + 5, this.field_22790 / 2 + 10, btnWidth, btnHeight).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("UI Mode: " + config.uiMode), button -> {
            // Only an exact "LARGE" switches to minimal; any other value, including an unknown
            // one, switches to "LARGE".
            config.uiMode = "LARGE".equals(config.uiMode) ? "MINIMAL_CROSSHAIR" : "LARGE";
            button.method_25355(class_2561.method_43470("UI Mode: " + config.uiMode));
            config.save();
        }).method_46434(centerX - btnWidth / 2, this.field_22790 / 2 + 35, btnWidth, btnHeight).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Base rendering runs first, so the title text and preview drawn below appear over it.
        super.method_25394(context, mouseX, mouseY, delta);

        context.method_25300(this.field_22793, "Axe Warning Configuration", this.field_22789 / 2, 20, 0xFFFFFF);
        context.method_25300(this.field_22793, "Click & Drag the glowing Axe to move it!", this.field_22789 / 2, 35, 0xAAAAAA);

        if(config.enabled) {
            context.method_51448().pushMatrix();
            
            // Uses the same geometry as the HUD warning, so the preview sits where the real icon
            // will appear.
            if ("MINIMAL_CROSSHAIR".equals(config.uiMode)) {
                int centerX = context.method_51421() / 2;
                int centerY = context.method_51443() / 2;
                context.method_51448().translate(centerX + 10, centerY + 10);
                context.method_51448().scale(1.0f, 1.0f);
                context.method_51427(demoAxe, 0, 0);
            } else {
                context.method_51448().translate(config.x, config.y);
                context.method_51448().scale(config.scale, config.scale);
                
                int padding = 2;
                // The near-color copy is drawn at the configured position itself; the one to its
                // right shows the far color.
                int renderColor = config.nearColor | 0x80000000;
                context.method_25294(-padding, -padding, 16 + padding, 16 + padding, renderColor);
                context.method_51427(demoAxe, 0, 0);

                // Draw a second one to show far color
                context.method_51448().translate(24, 0);
                // The 24-unit translate is applied after scaling, so the far copy sits 24*scale
                // screen pixels to the right and ends 40 units from the origin, matching the hit
                // box width.
                int farRenderColor = config.farColor | 0x80000000;
                context.method_25294(-padding, -padding, 16 + padding, 16 + padding, farRenderColor);
                context.method_51427(demoAxe, 0, 0);
            }
            
            context.method_51448().popMatrix();
        }

        context.method_25300(this.field_22793, "Created by sample_author | TikTok: sample_channel", this.field_22789 / 2, this.field_22790 - 15, 0xAAAAAA);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Buttons get the click first, so pressing a button never starts a drag.
        if (super.method_25402(click, doubled)) return true;

        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();

        // The hit box spans both preview icons, 40x16 times the scale, excluding the padding. For
        // example, at scale 2 with the preview at (10,10) it covers x 10 to 90 and y 10 to 42.
        int scaledWidth = (int)(40 * config.scale);
        int scaledHeight = (int)(16 * config.scale);

        if (mouseX >= config.x && mouseX <= config.x + scaledWidth &&
            mouseY >= config.y && mouseY <= config.y + scaledHeight) {
            this.dragging = true;
            // Seeding from the current position makes the first drag delta move from where the
            // preview already is, with no jump.
            this.exactX = config.x;
            this.exactY = config.y;
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25406(class_11909 click) {
        // Saves on every release, whether or not a drag took place.
        this.dragging = false;
        config.save();
        return super.method_25406(click);
    }

    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        if (this.dragging) {
            // Accumulate precise deltas so truncation to int doesn't lose movement
            exactX += deltaX;
            exactY += deltaY;
            
            // The `int` cast truncates, but the exact values keep the remainder for the next drag
            // event.
            config.x = (int)exactX;
            config.y = (int)exactY;
            return true;
        }
        return super.method_25403(click, deltaX, deltaY);
    }

    @Override
    public void method_25419() {
        // Shows the parent instead of only closing this screen; the null check skips that step
        // when `field_22787` is unset.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }
}
