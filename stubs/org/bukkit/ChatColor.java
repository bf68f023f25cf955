// Stand-in for the Bukkit API (not the real server).
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {

    /**
     * Turns the given character into '§' wherever a colour or format code follows it.
     */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return Pattern.compile(Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-or])", Pattern.CASE_INSENSITIVE)
                .matcher(textToTranslate).replaceAll(code -> "§" + code.group(1).toLowerCase());
    }
}
