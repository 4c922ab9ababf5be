package de.lannolor.stickmenempire.statistics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;

import java.util.ArrayList;

/**
 * The entries that are not uploaded yet. They are kept in a local file, so entries that failed to
 * upload survive a restart.
 */
public class StatisticsList {
    private ArrayList<StatisticsEntry> entries = new ArrayList<StatisticsEntry>();

    public void load() {
        FileHandle file = Gdx.files.local(Statistics.statisticsListFilename);
        if (file.exists()) {
            entries = new Json().fromJson(StatisticsList.class, file).entries;
        }
    }

    public void write() {
        Gdx.files.local(Statistics.statisticsListFilename).writeString(new Json().toJson(this), false);
    }

    public void add(StatisticsEntry entry) {
        entries.add(entry);
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    public void clear() {
        entries.clear();
    }
}
