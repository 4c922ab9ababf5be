/*
 * Plays sound effects and a looping background playlist, and keeps the sound and music switches in
 * a preferences store. start must run after Assets.storeAssets and before any update call, since
 * those calls use the stored preferences and the current track. Turning music off does not stop
 * playback: it only sets the volume to zero, so the playlist keeps advancing silently.
 */
package de.lannolor.stickmenempire;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/**
 * Help to play sounds from everywhere. Controls enabled and disabled settings as well.
 */
public class AudioHelper {

    private Preferences settings;
    private boolean soundOn;
    private boolean musicOn;
    // current music playing
    private Music playingMusic;

    /**
     * Loads the audio settings and starts playing the background music.
     */
    public void start() {
        settings = Gdx.app.getPreferences("settings");
        // remember settings
        soundOn = settings.getBoolean("soundOn", true);
        musicOn = settings.getBoolean("musicOn", true);
        // progress through several music titles, loop from last one to first one
        for(int i = 0; i < Assets.backgroundMusics.size(); i++) {
            final Music currentMusic = Assets.backgroundMusics.get(i);
            final Music nextMusic;
            if (i < Assets.backgroundMusics.size() - 1) {
                nextMusic = Assets.backgroundMusics.get(i+1);
            } else {
                // last music, continue by first music title
                nextMusic = Assets.backgroundMusics.get(0);
            }
            currentMusic.setOnCompletionListener(new Music.OnCompletionListener() {
                @Override
                public void onCompletion(Music music) {
                    currentMusic.stop();
                    nextMusic.play();
                    // The volume is read at switch time, so a music toggle made during the
                    // previous track also applies to the next one.
                    nextMusic.setVolume(getMusicVolume());
                    nextMusic.setLooping(false);
                    playingMusic = nextMusic;
                    System.out.println("Play: " + playingMusic.toString());
                }
            });
        }
        // Requires at least one loaded track; with an empty list, get(0) throws
        // IndexOutOfBoundsException.
        playingMusic = Assets.backgroundMusics.get(0);
        playingMusic.play();
        playingMusic.setVolume(getMusicVolume());
    }

    public void playSound(Sound sound) {
        if(soundOn) {
            if(sound == Assets.buttonClickSound) {
                // Button clicks play at a fifth of the sound volume; with a volume of 0.7, that is
                // 0.14.
                sound.play(Globals.soundVolume * 0.2f);
            } else {
                sound.play(Globals.soundVolume);
            }
        }
    }

    public void updateMusicOn(boolean musicOn) {
        this.musicOn = musicOn;
        settings.putBoolean("musicOn", this.musicOn);
        // flush writes the change at once, so the setting survives a restart even if the app is
        // killed.
        settings.flush();
        playingMusic.setVolume(getMusicVolume());
    }

    public void updateSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
        settings.putBoolean("soundOn", this.soundOn);
        // Only affects later playSound calls; sounds already playing are not stopped.
        settings.flush();
    }

    private float getMusicVolume() {
        return musicOn ? Globals.musicVolume : 0;
    }
}
