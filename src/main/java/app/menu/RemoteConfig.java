/*
 * Gson fills the fields by their serialized names. A key absent from the JSON leaves its field
 * null, and callers such as ConfigManager then dereference it. No setters exist, so values come
 * only from deserialization.
 */
package app.menu;

import com.google.gson.annotations.SerializedName;

/**
 * The remote config: the course catalog, links, player settings and strings.
 */
public class RemoteConfig {
    @SerializedName("catalog")
    private CourseCatalog catalog;

    @SerializedName("links")
    private LinksConfig links;

    @SerializedName("player")
    private PlayerConfig player;

    @SerializedName("strings")
    private StringsConfig strings;

    public CourseCatalog getCatalog() {
        return catalog;
    }

    public LinksConfig getLinks() {
        return links;
    }

    public PlayerConfig getPlayer() {
        return player;
    }
}
