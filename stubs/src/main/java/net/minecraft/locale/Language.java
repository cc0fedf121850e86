// Stand-in for the host's class: the en_us entries of the loaded mods' lang files.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Map<String, String> ENTRIES = new HashMap<>();

    public static void load(String namespace) {
        String path = "/assets/" + namespace + "/lang/en_us.json";
        try (Reader reader = new InputStreamReader(Language.class.getResourceAsStream(path), StandardCharsets.UTF_8)) {
            ENTRIES.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + path, e);
        }
    }

    /**
     * Static here; the host reads entries through Language.getInstance().
     */
    public static String getOrDefault(String key) {
        return ENTRIES.getOrDefault(key, key);
    }
}
