package app.menuview;

/**
 * The value of a menu row: its title, and the playlist it opens (empty for a group).
 */
public class MenuItemData {
    public String title;
    public String playlistId;
}
