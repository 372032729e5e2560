/*
 * Gson model for player settings, with each field mapped from the JSON key in its SerializedName.
 * Only the account id and policy key are exposed through getters; the other fields are read into
 * private fields only.
 */
package app.menu;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlayerConfig {
    @SerializedName("kBCGSSessionType")
    private String sessionType;
    @SerializedName("kVCSessionCacheIntervalInHours")
    private Double sessionCacheIntervalHours;
    @SerializedName("kVCAPIToken")
    private String vcApiToken;
    @SerializedName("kBCGSPlaylistJSItems")
    private List<String> playlistJsItems;
    @SerializedName("kBCGSSessionTags")
    private List<String> sessionTags;
    @SerializedName("kWVPolicyKey")
    private String policyKey;
    @SerializedName("kWVAccountID")
    private String accountId;

    public String getAccountId() {
        return accountId;
    }

    public String getPolicyKey() {
        return policyKey;
    }
}
