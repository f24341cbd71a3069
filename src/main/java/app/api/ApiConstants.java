/*
 * Holds the server type that selects the green API and the relative paths that UrlApiService's
 * config and version calls post to.
 */
package app.api;

/**
 * Paths and server types of the app's server, relative to ApiUrls.getBaseUrl().
 */
public class ApiConstants {

    /** Server type of the green (user, task and exchange) endpoints. */
    public static final int SERVER_TYPE_GREEN = 12;

    public static final String CONFIG_PATH = "config/list";

    public static final String VERSION_PATH = "config/version";

    /** Plain version JSON, read when the encrypted version call fails. */
    public static final String BACKUP_UPDATE_URL = "update/version.json";
}
