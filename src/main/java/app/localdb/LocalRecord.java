package app.localdb;

/**
 * One key/value row of the local history table.
 */
public class LocalRecord {

    /**
     * Key and value are fixed once the record is made.
     */
    private final String key;
    private final String value;

    public LocalRecord(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
