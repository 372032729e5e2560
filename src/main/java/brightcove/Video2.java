/*
 * Holds one Brightcove video as read by Gson, with defaults for absent keys, and offers search
 * matching and values read from its custom fields. videoMatch2 splits a search string on spaces
 * and applies containsAllTerms to the name, the description and the linked playlist's name.
 * Equality and hash code both use the id alone.
 */
package brightcove;

import com.google.gson.annotations.SerializedName;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Video2 {

    @SerializedName("description")
    private String description;
    @SerializedName("tags")
    private List<String> tags;
    @SerializedName("custom_fields")
    private Map<String, Object> customFields;
    @SerializedName("account_id")
    private String accountId;
    @SerializedName("name")
    private String name;
    @SerializedName("reference_id")
    private String referenceId;
    @SerializedName("long_description")
    private String longDescription;
    @SerializedName("duration")
    private Long duration;
    @SerializedName("published_at")
    private Date publishedAt;
    /**
     * Unlike the other dates this key is camelCase, so a JSON key updated_at is not read into this
     * field.
     */
    @SerializedName("updatedAt")
    private Date updatedAt;
    @SerializedName("created_at")
    private Date createdAt;
    @SerializedName("thumbnail")
    private String thumbnailUrl;
    @SerializedName("poster")
    private String posterUrl;
    @SerializedName("id")
    private String id;
    private List<Object> cuePoints;
    private List<Object> images;
    private List<Object> captions;
    private List<Object> metadataList;
    private List<String> sourceList;
    private List<Object> links;

    /**
     * Playlist this video belongs to.
     */
    private Playlist playlist;

    public Video2() {
        this.description = "";
        this.cuePoints = new ArrayList<>();
        this.tags = new ArrayList<>();
        this.images = new ArrayList<>();
        this.customFields = new HashMap<>();
        this.accountId = "";
        this.captions = new ArrayList<>();
        this.name = "";
        this.referenceId = "";
        this.longDescription = "";
        this.duration = (long) 0;
        this.publishedAt = new Date();
        this.metadataList = new ArrayList<>();
        this.updatedAt = new Date();
        this.thumbnailUrl = "";
        this.posterUrl = "";
        this.id = "";
        this.sourceList = new ArrayList<>();
        this.links = new ArrayList<>();
        this.createdAt = new Date();
    }

    /**
     * True only when every non-null term occurs in source, ignoring case; null terms are skipped.
     * A null source, null array or zero-length array gives false. Example: source "Adding
     * Fractions" with terms ["frac", "add"] gives true, with ["frac", "sub"] false.
     */
    public static boolean containsAllTerms(String source, String[] terms) {
        boolean result = false;
        if ((source != null) && (terms != null) && (terms.length != 0)) {
            result = true;
            for (String term : terms) {
                if ((term != null) && (source.toLowerCase().contains(term.toLowerCase())) == false) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * All terms must occur in one field: name, description or playlist name (empty when no
     * playlist is linked). Terms are not combined across fields: "fractions intro" fails when
     * "fractions" is only in the name and "intro" only in the description. Any exception, such as
     * from a null video or search string, is logged and gives false.
     */
    public static boolean videoMatch2(Video2 video, String searchString) {
        boolean result = false;
        try {
            String playlistName;
            if ((video.getPlaylist() != null) && (video.getPlaylist().getName() != null)) {
                playlistName = video.getPlaylist().getName();
            } else {
                playlistName = "";
            }
            result =
                    containsAllTerms(video.getName(), searchString.split(" "))
                            || containsAllTerms(video.getDescription(), searchString.split(" "))
                            || containsAllTerms(playlistName, searchString.split(" "));
            Timber.d("**** SEARCH **** videoMatch(): Video %s, searchString = %s, returns = %s",
                    video.getId(), searchString, Boolean.toString(result));
        } catch (Exception e) {
            Timber.d("**** SEARCH **** videoMatch(): Exception %s", e.getLocalizedMessage());
        }
        return result;
    }

    public Map<String, Object> getCustomFields() {
        return customFields;
    }

    public Date getCreatedAt() {
        return this.createdAt;
    }

    public String getDescription() {
        return this.description;
    }

    public Long getDuration() {
        return this.duration;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public Playlist getPlaylist() {
        return this.playlist;
    }

    public String getPosterUrl() {
        return this.posterUrl;
    }

    public String getRelatedDocument() {
        String result = (String) this.getCustomFields().get("relateddocument");
        if (result == null)
            result = "";
        return result;
    }

    public String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    /**
     * Boolean.parseBoolean gives true only for the text "true" in any case; an absent field or
     * other text gives false.
     */
    public boolean isSubscriptionRequired() {
        boolean result = false;
        Object subscription =  this.getCustomFields().get("subscription_required");
        if (subscription != null) {
            result = Boolean.parseBoolean((String) subscription);
        }
        return result;
    }

    public void setPlaylist(Playlist playlist) {
        this.playlist = playlist;
    }

    @Override
    public boolean equals(Object o) {
        // Equality depends on id alone, so a video shared by two playlists is one entry in a list.
        return (this == o) || ((o != null) && (getClass() == o.getClass()) && this.getId().equals(((Video2) o).getId()));
    }

    /**
     * Matches equals, so videos sharing an id also share a hash in sets and maps.
     */
    @Override
    public int hashCode() {
        return this.getId().hashCode();
    }
}
