/*
 * Maps each screen kind to a fixed slash-separated path of three segments; each method returns a
 * constant literal and keeps no state. Several methods share a path: home, popular, categories and
 * category return one value, and the three search methods return another. Unlike AGOFCode, this
 * class has no fallback method.
 */
package de.renmezo.galileo.service.models.oewa;

public class OewaCode {

    public static String home() {
        return "Service/Verzeichnisse/Sonstiges";
    }

    public static String video() {
        return "RedCont/KulturUndFreizeit/FilmUndKino";
    }

    public static String article() {
        return "RedCont/Wissenschaft/Sonstiges";
    }

    public static String popular() {
        return "Service/Verzeichnisse/Sonstiges";
    }

    public static String search() {
        return "Service/Suchmaschinen/Spezialsuche";
    }

    public static String searchTerm() {
        return "Service/Suchmaschinen/Spezialsuche";
    }

    public static String searchResult() {
        return "Service/Suchmaschinen/Spezialsuche";
    }

    public static String staticPages() {
        return "Service/Unternehmenskommunikation/Unternehmenskommunikation";
    }

    public static String categories() {
        return "Service/Verzeichnisse/Sonstiges";
    }

    public static String category() {
        return "Service/Verzeichnisse/Sonstiges";
    }
}
