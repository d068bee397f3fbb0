// Stand-in for the game: the client language, read from each loaded namespace's lang file over its en_us one.
package net.minecraft.locale;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class Language {
    /** Namespaces whose lang files are read; the loader adds each mod id. */
    public static final List<String> NAMESPACES = new ArrayList<>(List.of("minecraft"));
    private static Language instance;
    private static String code = "en_us";
    private final Map<String, String> table = new HashMap<>();

    private Language(String code) {
        for (String ns : NAMESPACES) for (String c : code.equals("en_us") ? List.of(code) : List.of("en_us", code)) {
            var in = Language.class.getClassLoader().getResourceAsStream("assets/" + ns + "/lang/" + c + ".json");
            if (in == null) continue;
            try (var reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                table.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
            } catch (java.io.IOException e) {
                // An unreadable lang file fails here; the game logs a warning and loads the rest.
                throw new IllegalStateException(e);
            }
        }
    }

    public static Language getInstance() {
        if (instance == null) instance = new Language(code);
        return instance;
    }
    /**
     * Takes effect on the next lookup; the game switches language by reloading resources.
     */
    public static void select(String languageCode) { code = languageCode; instance = null; }
    public String getOrDefault(String key) { return table.getOrDefault(key, key); }
}
