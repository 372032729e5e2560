package events;

/**
 * Posted on EventBus when the play progress of a video is saved.
 */
public class ProgressChangedEvent {
}
