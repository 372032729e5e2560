package menu;

import java.util.Map;

/**
 * Told of the menu load: START, PROGRESS (data "PROGRESS", the playlists loaded so far), UPDATE
 * and FAIL (data "error", a java.lang.Error).
 */
public interface MenuListener {
    void onMenuEvent(MenuEvent event);

    final class MenuEvent {
        private final String type;
        private final Map<String, Object> data;

        public MenuEvent(String type, Map<String, Object> data) {
            this.type = type;
            this.data = data;
        }

        public String getType() {
            return type;
        }

        public Map<String, Object> getData() {
            return data;
        }
    }
}
