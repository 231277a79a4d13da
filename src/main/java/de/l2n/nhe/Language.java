package de.l2n.nhe;

/**
 * A language name plus the file name of its picture. Its identity is the name alone.
 */
public class Language {

    // Saemtliche Daten sind hier im String gespeichert.

    private String lang;

    private String filename;

    // ////////////// OEFFENTLICHE METHODEN //////////////////////////////

    /**
     * Initialisiert die Sprache mit dem Sprachnamen lang und dem Bilddateinamen filename.
     */
    public Language(final String lang, final String filename) {
        this.lang = lang;
        this.filename = filename;
    }

    /**
     * Initialisiert die Sprache mit leeren Sprachnamen und Bildnamen.
     */
    public Language() {
        lang = new String();
        filename = new String();
    }

    /**
     * Setzt den Namen der Sprache.
     */
    public void setLang(final String lang) {
        this.lang = lang;
    }

    /**
     * Setzt den Dateinamen des Bildes.
     */
    public void setFilename(final String filename) {
        this.filename = filename;
    }

    /**
     * Liefert den Namen der Sprache.
     */
    public String getLang() {
        return lang;
    }

    /**
     * Liefert den Dateinamen des Bildes.
     */
    public String getFilename() {
        return filename;
    }

    @Override
    public boolean equals(final Object obj) {
        // Compares the name with obj.toString(). A Language therefore equals another Language with
        // the same name and also a plain String with that name. getLanguage(String) and
        // removeLanguage depend on this.
        return lang.equals(obj.toString());
    }

    /**
     * Liefert den Namen der Sprache.
     */
    @Override
    public String toString() {
        return lang;
    }
}
