/*
 * Gson model for a set of link URLs, with each field filled from the JSON key in its
 * SerializedName. Only the about, privacy, share and terms URLs have getters.
 */
package app.menu;

import com.google.gson.annotations.SerializedName;

public class LinksConfig {
    @SerializedName("privacy_url")
    private String privacyUrl;

    @SerializedName("terms_url")
    private String termsUrl;

    @SerializedName("about_url")
    private String aboutUrl;

    @SerializedName("share_url")
    private String shareUrl;

    @SerializedName("contactus_url")
    private String contactUsUrl;

    @SerializedName("faq_url")
    private String faqUrl;

    @SerializedName("support_url")
    private String supportUrl;

    public String getAboutUrl() {
        return aboutUrl;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTermsUrl() {
        return termsUrl;
    }
}
