/*
 * Keeps one RemoteConfig for the process and reads parts of it on demand. setConfig replaces it,
 * and every getter dereferences it, so calling a getter before the first setConfig throws
 * NullPointerException.
 */
package app.menu;

/**
 * Holds the remote config that MenuManager loaded last.
 */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private RemoteConfig config;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void setConfig(RemoteConfig config) {
        this.config = config;
    }

    public CourseCatalog getCatalog() {
        return config.getCatalog();
    }

    public PlayerConfig getPlayerConfig() {
        return config.getPlayer();
    }

    /**
     * The three link getters also throw if the config has no links section.
     */
    public String getAboutInstructorUrl() {
        return config.getLinks().getAboutUrl();
    }

    public String getPrivacyPolicyUrl() {
        return config.getLinks().getPrivacyUrl();
    }

    public String getTermsOfUseUrl() {
        return config.getLinks().getTermsUrl();
    }
}
