/*
 * Finds and plays the user's own .wav files kept in dalritra/sounds under the loader's config
 * folder. getCustomSounds lists their file names, sorted. playCustomSound takes one of those names
 * back, resolves it in the same folder and plays it through Java Sound at the given volume.
 */
package net.dalritra.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineEvent;
import net.fabricmc.loader.api.FabricLoader;

public class SoundManager {

    private static Path soundsDir() {
        return FabricLoader.getInstance().getConfigDir().resolve("dalritra").resolve("sounds");
    }

    public static List<String> getCustomSounds() {
        try (Stream<Path> files = Files.list(soundsDir())) {
            return files.map(file -> file.getFileName().toString())
                    .filter(name -> name.endsWith(".wav"))
                    .sorted()
                    .collect(Collectors.toList());
        } catch (IOException e) {
            // A missing folder makes Files.list throw, so it counts as no custom sounds and
            // callers need no existence check.
            return List.of();
        }
    }

    // Returns at once; the clip plays on Java Sound's own thread and is closed when it ends.
    public static void playCustomSound(String name, float volume) {
        try (AudioInputStream audio = AudioSystem.getAudioInputStream(soundsDir().resolve(name).toFile())) {
            Clip clip = AudioSystem.getClip();
            clip.open(audio);
            if (clip.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
                FloatControl gain = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
                // Converts linear volume to decibels: 1.0 gives 0 dB, 2.0 about +6 dB and 0.5
                // about -6 dB. A volume of 0 gives negative infinity, which the clamp below turns
                // into the control's minimum.
                float decibels = (float) (20 * Math.log10(volume));
                gain.setValue(Math.max(gain.getMinimum(), Math.min(gain.getMaximum(), decibels)));
            }
            clip.addLineListener(event -> {
                if (event.getType() == LineEvent.Type.STOP) clip.close();
            });
            clip.start();
        } catch (Exception e) {
            System.err.println("[DalriTra] Could not play sound " + name + ": " + e);
        }
    }
}
