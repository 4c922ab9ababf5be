/*
 * Holds one recorded statistics event: its key, user id, device info, an already formatted time
 * string and any extra values, all set through the public constructor.
 */
package de.lannolor.stickmenempire.statistics;

import de.lannolor.stickmenempire.DeviceInfo;

import java.util.Arrays;

public class StatisticsEntry {
    private String key;
    private String userId;
    private DeviceInfo deviceInfo;
    /**
     * Kept as formatted text rather than a date object.
     */
    private String time;
    private Object[] values;

    /**
     * For reading the stored entries back with Json.
     */
    private StatisticsEntry() {
    }

    public StatisticsEntry(String key, String userId, DeviceInfo deviceInfo, String time, Object[] values) {
        this.key = key;
        this.userId = userId;
        this.deviceInfo = deviceInfo;
        this.time = time;
        this.values = values;
    }

    @Override
    public String toString() {
        // Arrays.toString lists the values element by element and yields "null" when the array is
        // null.
        return "StatisticsEntry{" +
                "key='" + key + '\'' +
                ", userId='" + userId + '\'' +
                ", deviceInfo=" + deviceInfo +
                ", time='" + time + '\'' +
                ", values=" + Arrays.toString(values) +
                '}';
    }
}
