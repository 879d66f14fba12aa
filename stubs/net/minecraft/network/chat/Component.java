// Stand-in for Minecraft's Component: literal text, or a key translated through the mod's
// en_us.json on the classpath with %s filled in; a key without a translation shows as itself.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

public interface Component {
    /**
     * Only this one file is read here; the game looks keys up in the chosen language over en_us,
     * from every loaded pack.
     */
    Map<String, String> LANGUAGE = loadLanguage("/assets/playerattributemanagement/lang/en_us.json");

    String getString();

    static Component literal(String text) {
        return () -> text;
    }

    static Component translatable(String key, Object... args) {
        Object[] strings = Arrays.stream(args).map(arg -> arg instanceof Component component ? component.getString() : arg).toArray();
        return () -> String.format(LANGUAGE.getOrDefault(key, key), strings);
    }

    private static Map<String, String> loadLanguage(String resource) {
        try (Reader reader = new InputStreamReader(Component.class.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { }.getType());
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + resource, e);
        }
    }
}
