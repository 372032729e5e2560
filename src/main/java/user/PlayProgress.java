/*
 * Holds one video's saved position. UserHelper.setProgress drops any entry with the same videoId
 * and adds a new one stamped with the current Date, and loadProgressVideos sorts entries by
 * lastUpdate.
 */
package user;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * How far a video was played (milliseconds) and when that was saved.
 */
@Entity
public final class PlayProgress {

    @PrimaryKey
    @NonNull
    private final String videoId;

    /**
     * Milliseconds; UserHelper.getProgress narrows it to int.
     */
    private long playProgress;

    @NonNull
    private Date lastUpdate;

    public PlayProgress(String videoId, long playProgress, Date lastUpdate) {
        this.videoId = videoId;
        this.playProgress = playProgress;
        this.lastUpdate = lastUpdate;
    }

    public String getVideoId() {
        return videoId;
    }

    public long getPlayProgress() {
        return playProgress;
    }

    public void setPlayProgress(long playProgress) {
        this.playProgress = playProgress;
    }

    public Date getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
