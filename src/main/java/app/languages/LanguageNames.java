/*
 * Holds two static arrays of the same fifteen language names in the same order, so an index picks
 * the same language in either array.
 */
package app.languages;

public class LanguageNames {
	public static String[] languages = new String[] { "Gujarati", "Hindi", "Marathi", "Tamil", "Telugu", "Punjabi", "Kannada", "Bhojpuri", "Malayalam", "Bengali", "Haryanvi", "Urdu", "Rajasthani", "Odia", "Assamese" };
	public static String[] languagesAlt = new String[] { "Gujarati", "Hindi", "Marathi", "Tamil", "Telugu", "Punjabi", "Kannada", "Bhojpuri", "Malayalam", "Bengali", "Haryanvi", "Urdu", "Rajasthani", "Odia", "Assamese" };
}
