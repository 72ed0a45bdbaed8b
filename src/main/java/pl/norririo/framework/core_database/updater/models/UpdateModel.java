package pl.norririo.framework.core_database.updater.models;

import java.util.Map;

/**
 * One record sent by the server: the row of table with this id gets values; null values delete
 * the row. A Java class, so that Moshi reads it without a Kotlin adapter.
 */
public class UpdateModel {
    public String table;
    public int id;
    public Map<String, Object> values;
}
