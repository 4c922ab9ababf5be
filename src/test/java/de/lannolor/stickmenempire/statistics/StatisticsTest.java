/*
 * Runs the game against a local StatisticsServer, whose address is passed in through the
 * "stickmenempire.statisticsUrl" system property. The test checks that events reach the server,
 * that events from a failed flush stay in the local statistics list file, and that the next
 * successful flush uploads them and empties that list.
 */
package de.lannolor.stickmenempire.statistics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.example.stats.StatisticsServer;
import com.sun.net.httpserver.HttpServer;

import de.lannolor.stickmenempire.GameHarness;
import de.lannolor.stickmenempire.Globals;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class StatisticsTest {

    /**
     * Loads a fresh StatisticsList from its stored file, so the result shows what was saved rather
     * than the in-memory state of Globals.statistics.
     */
    private static boolean localListIsEmpty(GameHarness game) throws Exception {
        return game.call(() -> {
            StatisticsList list = new StatisticsList();
            list.load();
            return list.isEmpty();
        });
    }

    @Test
    public void flushUploadsAndWhatFailsWaitsInTheLocalFileForTheNextFlush() throws Exception {
        File received = new File("received.log");
        // Removing the old log means the contains checks only see what this run sends.
        received.delete();
        // Port 0 lets the system pick a free port. That port is read back and reused when the
        // server is restarted, so the URL the game already holds still reaches it.
        HttpServer server = StatisticsServer.start(received, 0);
        int port = server.getAddress().getPort();
        System.setProperty("stickmenempire.statisticsUrl", "http://localhost:" + port + "/");

        GameHarness game = new GameHarness(false);
        // Starting the harness alone has already sent a "FirstStart" event, and nothing is left
        // waiting locally.
        assertTrue(new String(Files.readAllBytes(received.toPath()), "UTF-8").contains("FirstStart"));
        assertTrue(localListIsEmpty(game));

        // With the server stopped, the flush cannot upload "Offline", so the event must stay in
        // the local list file.
        server.stop(0);
        game.run(() -> {
            Globals.statistics.onEvent("Offline", 7);
            Globals.statistics.flush();
        });
        assertFalse(localListIsEmpty(game));
        assertTrue(game.call(() -> Gdx.files.local(Statistics.statisticsListFilename).readString().contains("Offline")));

        server = StatisticsServer.start(received, port);
        game.run(() -> Globals.statistics.flush());
        assertTrue(new String(Files.readAllBytes(received.toPath()), "UTF-8").contains("Offline"));
        assertTrue(localListIsEmpty(game));
        game.stop();
        server.stop(0);
    }
}
