package events;

/**
 * Posted on EventBus when a favorite is added or removed.
 */
public class FavoriteChangedEvent {
}
