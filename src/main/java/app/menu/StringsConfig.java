/*
 * Gson model holding one name read from the stringsFilename key.
 */
package app.menu;

import com.google.gson.annotations.SerializedName;

public class StringsConfig {
    @SerializedName("stringsFilename")
    private String stringsFilename;

}
