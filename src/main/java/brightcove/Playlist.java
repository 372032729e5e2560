/*
 * Holds one Brightcove playlist with its videos, read by Gson under the API's JSON keys, and
 * derives display values from those videos. The no-argument constructor supplies empty strings, an
 * empty video list and current dates, which stay for keys the JSON lacks.
 */
package brightcove;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Playlist {

    /**
     * Uses contains, not equals: id "12" matches a playlist whose id is "512". Any null gives
     * false.
     */
    public static boolean matchesId(Playlist playlist, String id) {
        boolean result = false;
        if ((playlist != null) && (id != null) && (playlist.getId() != null)) {
            result = playlist.getId().contains(id);
        }
        return result;
    }

    @SerializedName("id")
    private String id;
    @SerializedName("account_id")
    private String accountId;
    @SerializedName("name")
    private String name;
    @SerializedName("reference_id")
    private String referenceId;
    @SerializedName("description")
    private String description;
    @SerializedName("type")
    private String type;
    @SerializedName("videos")
    private java.util.List<Video2> videos;
    @SerializedName("created_at")
    private Date createdAt;
    @SerializedName("updated_at")
    private Date updatedAt;

    public Playlist() {
        this.id = "";
        this.accountId = "";
        this.name = "";
        this.referenceId = "";
        this.description = "";
        this.type = "";
        this.videos = new ArrayList<Video2>();
        this.updatedAt = new Date();
        this.createdAt = new Date();
    }

    /**
     * The first video in list order with a non-null date wins; with no such video or an empty
     * list, the playlist's own date is returned.
     */
    public Date getCreatedAt() {
        java.util.Date date = this.createdAt;
        for (Video2 video : this.getVideos()) {
            if (video.getCreatedAt() != null) {
                date = video.getCreatedAt();
                break;
            }
        }
        return date;
    }

    public String getDescription() {
        return this.description;
    }

    public String getId() {
        return this.id;
    }

    /**
     * First non-empty video poster in list order, or an empty string.
     */
    public String getPosterUrl() {
        String result = "";
        for (Video2 video : this.getVideos()) {
            if ((video.getPosterUrl() != null) && !video.getPosterUrl().isEmpty()) {
                result = video.getPosterUrl();
                break;
            }
        }
        return result;
    }

    public String getName() {
        return name;
    }

    /**
     * Playlists of the same class are equal when their ids are equal, whatever their other fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else {
            if (getClass() != o.getClass())
                return false;
            Playlist that = (Playlist) o;
            if (this.getId().equals(that.getId()) == false) {
                return false;
            }
        }
        return true;
    }

    public List<Video2> getVideos() {
        return this.videos;
    }

    /**
     * Links each video back to this playlist; videoMatch2 matches on the playlist name only for
     * linked videos.
     */
    public void attachVideos() {
        List<Video2> videos = this.getVideos();
        for (Video2 video : videos) {
            video.setPlaylist(this);
        }
    }
}
