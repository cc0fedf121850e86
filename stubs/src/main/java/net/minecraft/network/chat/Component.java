// Stand-in for the host's class: translatable text that reads as the lang file's entry with its args.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.Locale;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class Component {
    private final String key;
    private final Object[] args;
    private ChatFormatting style;

    private Component(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public Component withStyle(ChatFormatting format) {
        this.style = format;
        return this;
    }

    public ChatFormatting getStyle() {
        return style;
    }

    public String getString() {
        Object[] shown = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        // Full String.format here; the host's translated text accepts only %s and %n$s
        // placeholders.
        return String.format(Locale.ROOT, Language.getOrDefault(key), shown);
    }
}
