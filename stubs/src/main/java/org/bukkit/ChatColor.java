// Stands in for the Bukkit API, which no registry here serves; written from how CoralReports calls it.
package org.bukkit;

public final class ChatColor {
	public static final char COLOR_CHAR = '\u00A7';
	private static final String CODES = "0123456789abcdefklmnor";

	private ChatColor() {
	}

	private static boolean isCode(char c) {
		return CODES.indexOf(Character.toLowerCase(c)) >= 0;
	}

	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		StringBuilder text = new StringBuilder(textToTranslate);
		for (int i = 0; i + 1 < text.length(); i++) {
			if (text.charAt(i) == altColorChar && isCode(text.charAt(i + 1))) {
				text.setCharAt(i, COLOR_CHAR);
				text.setCharAt(i + 1, Character.toLowerCase(text.charAt(i + 1)));
			}
		}
		return text.toString();
	}

	public static String stripColor(String input) {
		if (input == null) {
			return null;
		}
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < input.length(); i++) {
			if (input.charAt(i) == COLOR_CHAR && i + 1 < input.length() && isCode(input.charAt(i + 1))) {
				i++;
			} else {
				text.append(input.charAt(i));
			}
		}
		return text.toString();
	}
}
