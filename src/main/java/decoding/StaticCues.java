package decoding;

import java.util.Collections;
import java.util.List;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.Assertions;

/** Subtitle with a single event at time zero showing a fixed list of {@link Cue}s. */
/* package */ final class StaticCues implements Subtitle {

  private final List<Cue> cues;

  public StaticCues(List<Cue> cues) {
    this.cues = cues;
  }

  @Override
  public int getEventTimeCount() {
    return 1;
  }

  @Override
  public long getEventTime(int index) {
    Assertions.checkArgument(index == 0);
    return 0;
  }

  // -1 when there is no later event.
  @Override
  public int getNextEventTimeIndex(long timeUs) {
    // The only event is at time zero, so it is the next event only for negative times.
    return timeUs < 0 ? 0 : -1;
  }

  @Override
  public List<Cue> getCues(long timeUs) {
    // Cues show from time zero onward. The stored list instance itself is returned.
    return timeUs >= 0 ? cues : Collections.emptyList();
  }
}
