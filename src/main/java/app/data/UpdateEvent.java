/*
 * Kinds of change passed to UpdateListener.onUpdate. PlaylistManager sends only UPDATE.
 */
package app.data;

public enum UpdateEvent {START, UPDATE}
