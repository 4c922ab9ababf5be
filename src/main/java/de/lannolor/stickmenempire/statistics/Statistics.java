package de.lannolor.stickmenempire.statistics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;

import de.lannolor.stickmenempire.Globals;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Main class for statistics that will collect events and send them to a server
 */
public class Statistics {
    // The system property points the upload at another server, such as the stand-in in stubs/.
    public static final String hostname = System.getProperty("stickmenempire.statisticsUrl", "https://stats.example/stats.php");
    public static final String prefsName = "statistics";
    public static final String statisticsListFilename = "statisticsList";
    public static final DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    public static final TimeZone timezone = TimeZone.getTimeZone("Europe/Berlin");

    private StatisticsList list;
    private String userId;



    /**
     * The shared static format is given the fixed zone here, so recorded times do not depend on
     * the device's zone.
     */
    public Statistics() {
        //Use a fixed timezone for the date format
        dateFormat.setTimeZone(timezone);
    }

    /**
     * Load from file and Create userID
     */
    public void setup() {
        this.list = new StatisticsList();
        this.list.load();

        Preferences preferences = Gdx.app.getPreferences(prefsName);
        userId = preferences.getString("userId", null);
        if(userId == null) {
            userId = UUID.randomUUID().toString();
            preferences.putString("userId", userId);
            preferences.flush();

            // Recorded only when no userId was stored, and after userId is set so the entry
            // carries the new id.
            onEvent("FirstStart");
        }

        Gdx.app.log("Statistics", "Setup statistics for: "+userId);
        flush();
    }

    /**
     * Add Entry to list. This will NOT be uploaded directly. Use flush() to do that
     * @param key
     * @param values
     */
    public void onEvent(String key, Object ... values) {
        String time = dateFormat.format(new Date());
        StatisticsEntry entry = new StatisticsEntry(key, userId, Globals.deviceInfo, time, values);
        Gdx.app.log("Statistics", "Add entry: "+entry);
        list.add(entry);
    }

    /**
     * Upload data to server and clear list on success
     */
    public void flush() {
        if(!list.isEmpty()) {
            Json json = new Json();
            String data = json.toJson(list);

            boolean hasUploaded = upload(data);
            if(hasUploaded) {
                list.clear();
                Gdx.app.log("Statistics", "Successfully uploaded statistics");
            } else {
                Gdx.app.log("Statistics", "Could not upload statistics");
            }

            // Written after either outcome. A success stores the cleared list. A failure keeps the
            // entries on disk for the next flush.
            list.write();
        } else {
            Gdx.app.log("Statistics", "Nothing to flush");
        }
    }


    /**
     * Try to upload the given data and return if this was successful
     * @param data
     * @return true if no error was thrown
     */
    private boolean upload(String data) {
        boolean uploaded = false;
        try {
            uploaded = true;
            URL url = new URL(hostname);

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestMethod("POST");

            OutputStreamWriter request = new OutputStreamWriter(connection.getOutputStream());
            String body = "data="+URLEncoder.encode(data, "UTF-8");
            request.write(body);
            request.flush();
            request.close();

            // Reading the response completes the request. HttpURLConnection throws here for error
            // status codes, so those are reported as failed uploads.
            InputStreamReader isr = new InputStreamReader(connection.getInputStream());
            BufferedReader reader = new BufferedReader(isr);

            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }

            isr.close();
            reader.close();
        } catch(Exception e) {
            e.printStackTrace();
            uploaded = false;
        }

        return uploaded;
    }
}
