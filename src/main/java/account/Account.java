/*
 * Exposes the account id and policy key of the loaded player config through one shared instance.
 * Each call reads ConfigManager anew, so after a later setConfig the next call returns the new
 * values.
 */
package account;

import app.menu.ConfigManager;

/**
 * The Brightcove account of the loaded remote config.
 */
public final class Account {
    private static final Account INSTANCE = new Account();

    private Account() {
    }

    public static Account getInstance() {
        return INSTANCE;
    }

    public String getAccountId() {
        return ConfigManager.getInstance().getPlayerConfig().getAccountId();
    }

    public String getPolicyKey() {
        return ConfigManager.getInstance().getPlayerConfig().getPolicyKey();
    }
}
