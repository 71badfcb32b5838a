/*
 * Drives the mod end to end through Launcher: each test starts from an empty config folder and a
 * fresh start, feeds text commands and compares what gets printed. The local player sits at the
 * origin looking along +z, so another player's z is its distance ahead. Frames print fills and
 * items after the matrix transform, and ticks print sounds. Fields set on DalriTraConfig.get()
 * take effect on the next frame or tick without a save, while the config screen's buttons write to
 * disk.
 */
package net.dalritra;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.Comparator;
import java.util.stream.Stream;
import javax.sound.sampled.*;
import net.dalritra.config.DalriTraConfig;
import net.fabricmc.loader.Launcher;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_437;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DalriTraModTest {
    private static final Path CONFIG = FabricLoader.getInstance().getConfigDir();
    private static final String NEAR_BOX = "fill 8,8 to 28,28 color 80FF0000\n";
    private static final String FAR_BOX = "fill 8,8 to 28,28 color 8000FF00\n";
    private static final String AXE = "item netherite_axe at 10,10 size 16\n";
    private final class_310 client = class_310.method_1551();

    @BeforeEach
    void startWithoutSettings() throws Exception {
        if (Files.exists(CONFIG)) {
            try (Stream<Path> files = Files.walk(CONFIG)) {
                // Reverse path order deletes each file before its folder, since File.delete cannot
                // remove a folder that still has entries.
                files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
            }
        }
        // Restarting clears the listeners, key bindings, extra players and open screen left by the
        // previous test.
        Launcher.start();
    }

    /**
     * Returns everything the commands print as one string; System.err goes to the same capture, so
     * DalriTra's read and play failures appear in it, and both streams are restored even if a
     * command throws.
     */
    private static String run(String... commands) {
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        System.setErr(System.out);
        try {
            for (String command : commands) Launcher.command(command);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return printed.toString();
    }

    /**
     * Output of the clicks themselves is discarded; only the following frame is returned, so
     * button labels can be checked.
     */
    private static String click(int x, int y, int times) {
        for (int i = 0; i < times; i++) run("click " + x + " " + y);
        return run("frame");
    }

    @Test
    void startLoadsSavedSettingsAndRegistersConfigKey() throws Exception {
        Files.createDirectories(CONFIG);
        Files.writeString(CONFIG.resolve("dalritra.json"), "{\"enabled\": false}");
        Launcher.start();
        assertTrue(run("key", "tick", "frame").contains("\"Mod: OFF\""));
        assertTrue(new String(getClass().getResourceAsStream("/assets/dalritra/lang/en_us.json").readAllBytes()).contains("\"key.dalritra.config\""));
    }

    @Test
    void hudWarnsOfClosestAxeHolderInFrontWithinTenBlocks() {
        // Default colours with 80 alpha: far 00FF00 for Bob at z 8, near FF0000 for Ann at z 5;
        // the box runs from 8 to 28, two pixels around the 16-pixel axe at the default 10,10.
        assertEquals(FAR_BOX + AXE, run("player Bob 0 0 8 axe", "frame"));
        assertEquals(NEAR_BOX + AXE, run("player Ann 0 0 5 axe", "frame"));
        // Ann, behind at z -3, is passed over for Bob ahead at z 6, who gives the far colour.
        assertEquals(FAR_BOX + AXE, run("player Ann 0 0 -3 axe", "player Bob 0 0 6 axe", "frame"));
        // Nothing is drawn for a holder beyond ten blocks, one well off to the side at 4,0,2, or
        // one holding a non-axe item.
        assertEquals("", run("player Bob 0 0 11 axe", "frame"));
        assertEquals("", run("player Bob 4 0 2 axe", "frame"));
        assertEquals("", run("player Bob 0 0 3 stick", "frame"));
        run("player Bob 0 0 3 axe");
        DalriTraConfig.get().uiMode = "MINIMAL_CROSSHAIR";
        assertEquals("item netherite_axe at 170,130 size 16\n", run("frame"));
        DalriTraConfig.get().enabled = false;
        assertEquals("", run("frame"));
    }

    @Test
    void approachSoundPlaysOncePerApproach() {
        assertEquals("", run("player Bob 0 0 -3 axe", "tick", "player Bob 0 0 8 axe", "tick"));
        // Entering the near range plays the bell once; the second tick stays silent while Bob
        // remains near.
        assertEquals("sound block.bell.use 1.0 1.0\n", run("player Bob 0 0 3 axe", "tick", "tick"));
        DalriTraConfig.get().soundType = "AMETHYST";
        DalriTraConfig.get().soundVolume = 2.0f;
        // Going back out to z 8 and in to z 3 re-arms the warning; volume 2.0 is passed through
        // with pitch 1.0.
        assertEquals("sound block.amethyst_block.chime 2.0 1.0\n", run("player Bob 0 0 8 axe", "tick", "player Bob 0 0 3 axe", "tick"));
        DalriTraConfig.get().soundType = "NONE";
        assertEquals("", run("player Bob 0 0 8 axe", "tick", "player Bob 0 0 3 axe", "tick"));
        DalriTraConfig.get().soundType = "BELL";
        DalriTraConfig.get().soundVolume = 0;
        // A volume of 0 is as silent as sound type NONE.
        assertEquals("", run("player Bob 0 0 8 axe", "tick", "player Bob 0 0 3 axe", "tick"));
    }

    @Test
    void configKeyOpensScreenOverWhatWasOpenAndEscGoesBack() {
        // Each key press opens a new config screen over the current one, and each esc returns to
        // the screen beneath.
        run("key", "tick");
        class_437 first = client.field_1755;
        assertTrue(run("frame").contains("Axe Warning Configuration"));
        run("key", "tick");
        assertNotSame(first, client.field_1755);
        run("esc");
        assertSame(first, client.field_1755);
        run("esc");
        assertNull(client.field_1755);
    }

    @Test
    void settingsButtonsCycleTheirValuesAndSave() {
        run("key", "tick");
        assertTrue(click(5, 80, 1).contains("\"Mod: OFF\""));
        // Three clicks take scale from 1.0x to 4.0x, and the next wraps back to 1.0x.
        assertTrue(click(165, 80, 3).contains("\"Scale: 4.0x\""));
        assertTrue(click(165, 80, 1).contains("\"Scale: 1.0x\""));
        assertTrue(click(5, 105, 4).contains("\"Far Color: White\""));
        assertTrue(click(165, 105, 2).contains("\"Near Color: Purple\""));
        // Twenty clicks from the default 100% reach 500%, and one more wraps to 0%.
        assertTrue(click(165, 130, 20).contains("\"Volume: 500%\""));
        assertTrue(click(165, 130, 1).contains("\"Volume: 0%\""));
        assertTrue(click(85, 155, 1).contains("\"UI Mode: MINIMAL_CROSSHAIR\""));
        // load reads the file, so these asserts pass only if each click saved.
        DalriTraConfig.load();
        assertFalse(DalriTraConfig.get().enabled);
        assertEquals(0xFF00FF, DalriTraConfig.get().nearColor);
        assertEquals("MINIMAL_CROSSHAIR", DalriTraConfig.get().uiMode);
    }

    @Test
    void previewShowsBothColoursAndDraggingMovesTheHud() throws Exception {
        run("key", "tick");
        // The preview draws the near box at the HUD position and the far one 24 pixels to its
        // right, at x 32.
        assertTrue(run("frame").contains(NEAR_BOX + AXE + "fill 32,8 to 52,28 color 8000FF00\nitem netherite_axe at 34,10 size 16\n"));
        // Grabs the near box at 15,15 and drags by 30.5,20 then 0.5,0, a total of 31,20, so the
        // axe moves from 10,10 to 41,30; the restart shows the new position was saved.
        run("click 15 15", "drag 30.5 20", "drag 0.5 0", "release");
        Launcher.start();
        assertEquals("fill 39,28 to 59,48 color 80FF0000\nitem netherite_axe at 41,30 size 16\n", run("player Bob 0 0 3 axe", "frame"));
    }

    @Test
    void savedSettingsAreWhatTheNextStartLoadsElseDefaults() throws Exception {
        run("key", "tick", "click 165 80", "click 165 105");
        Launcher.start();
        // One click each moves scale to 2.0x and near colour to FF8800; scaling about the corner
        // at 10,10 maps the box edges 8 and 28 to 10+2×(8−10)=6 and 46.
        assertEquals("fill 6,6 to 46,46 color 80FF8800\nitem netherite_axe at 10,10 size 32\n", run("player Bob 0 0 3 axe", "frame"));
        Files.writeString(CONFIG.resolve("dalritra.json"), "{not json");
        Launcher.start();
        // Unparseable JSON falls back to defaults, so Bob at z 8 again gives the default far box.
        assertEquals(FAR_BOX + AXE, run("player Bob 0 0 8 axe", "frame"));
    }

    @Test
    void customWavSoundsAreOfferedAndAMissingOneIsReported() throws Exception {
        Path sounds = Files.createDirectories(CONFIG.resolve("dalritra/sounds"));
        AudioFormat format = new AudioFormat(8000, 8, 1, true, false);
        // 800 zero bytes at 8000 Hz, 8-bit mono: a tenth of a second of silence written as a valid
        // WAV file.
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[800]), format, 800), AudioFileFormat.Type.WAVE, sounds.resolve("beep.wav").toFile());
        Files.writeString(sounds.resolve("notes.txt"), "not a sound");
        run("key", "tick");
        // Only the .wav file is offered; three clicks from BELL reach beep.wav and the next wraps
        // back to BELL.
        assertTrue(click(5, 130, 3).contains("\"Sound: beep.wav\""));
        assertTrue(click(5, 130, 1).contains("\"Sound: BELL\""));
        // Selects beep.wav again and closes the screen, then deletes the file so the next approach
        // reports the play failure through System.err.
        run("click 5 130", "click 5 130", "click 5 130", "esc");
        Files.delete(sounds.resolve("beep.wav"));
        assertTrue(run("player Bob 0 0 3 axe", "tick").startsWith("[DalriTra] Could not play sound beep.wav"));
    }
}
