package de.l2n.nhe;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sjg.xml.Element;

/**
 * One text per language, keyed by the language name. Renaming a language requires moving the entry
 * with updateLanguage, or the text is no longer found.
 */
public class I18nString {

    // Speichert die Strings in verschiedenen Sprachen. Anfangs gibt es jeweils den Leerstring.
    private final HashMap<String, String> map = new HashMap<>();

    // /////////////////////////// OEFFENTLICHE METHODEN /////////////////////////

    /**
     * Erzeugt ein neues I18nString-Objekt mit den aktuellen Sprachen.
     */
    public I18nString() {
        init(NHE.getInstance().getLanguages());
    }

    /**
     * Erzeugt ein I18nString-Objekt mit leeren Strings fuer die Sprachen languages.
     */
    public I18nString(final List<Language> languages) {
        init(languages);
    }

    /**
     * Erzeugt ein I18nString-Objekt mit den moeglichen Strings values.
     */
    public I18nString(final List<String> languages, final List<String> values) {
        setValues(languages, values);
    }

    /**
     * Stores the same value under every listed language.
     */
    public I18nString(final List<String> languages, final String value) {
        setValue(languages, value);
    }

    public I18nString(final String value) {
        setValue(NHE.getInstance().getLanguageNames(), value);
    }

    /**
     * Each child element's tag name is the language and its contents are the text. This matches
     * the <lang>value</lang> lines written by toXML(Writer).
     */
    public I18nString(final Element el) {
        for (final Element elLang : el.elementsStrict()) {
            final String lang = NHEFileIO.XMLToText(elLang.getName());
            final String text = NHEFileIO.XMLToText(elLang.getContents());
            map.put(lang, text);
        }
    }

    public void init(final List<Language> languages) {
        for (int i = 0; i < languages.size(); i++) {
            // An empty string means "not set yet". getValue with an id replaces it with a default.
            map.put(languages.get(i).getLang(), new String());
        }
    }

    /**
     * Aendert den Namen der Sprache formerName in newName.
     */
    public void updateLanguage(final String formerName, final String newName) {
        // If formerName has no entry, newName is mapped to null, which getValue later treats as a
        // missing entry.
        final String value = map.remove(formerName);
        map.put(newName, value);
    }

    /**
     * Liefert die Strings fuer die Sprachen languages.
     */
    public String[] getValues(final List<String> languages) {
        final String[] values = new String[languages.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = getValue(languages.get(i));
        }
        return values;
    }

    /**
     * Liefert den String der ersten Sprache.
     */
    public String getFirstValue() {
        // No default id, so an unset first language yields "".
        return getValue(NHE.getInstance().getFirstLanguage());
    }

    public String getFirstValue(final String id) {
        return getValue(NHE.getInstance().getFirstLanguage(), id, true);
    }

    public String getFirstValue(final String id, final boolean addLangToID) {
        return getValue(NHE.getInstance().getFirstLanguage(), id, addLangToID);
    }

    /**
     * Liefert den String der Sprache language
     */
    public String getValue(final String language, final String id) {
        return getValue(language, id, true);
    }

    /**
     * A missing entry, or an empty one when id is given, gets a default that is also stored.
     * Example: language "Deutsch", id "start" gives "Deutsch_start" with addLangToID, else
     * "start". With id null a missing entry becomes "", and an empty one stays "". Reading can
     * therefore change what toXML writes.
     */
    public String getValue(final String language, final String id, final boolean addLangToID) {
        String v = map.get(language);
        if (v == null) {
            v = id == null ? new String() : addLangToID ? language + "_" + id : id;
            map.put(language, v);
        } else if (v.isEmpty() && id != null) {
            v = id;
            if (addLangToID) {
                v = language + "_" + id;
            }
            map.put(language, v);
        }
        return v;
    }

    /**
     * Liefert den String der Sprache language ohne Default-Wert.
     */
    public String getValue(final String language) {
        return getValue(language, null, false);
    }

    /**
     * Setzt den String der Sprache language.
     */
    public void setValue(final String language, final String value) {
        map.put(language, value);
    }

    /**
     * Setzt die Strings fuer die Sprachen languages.
     */
    public void setValues(final List<String> languages, final String[] values) {
        // Only the shorter length is used. With 3 languages and 2 values, the third language is
        // left unchanged.
        final int l = Math.min(values.length, languages.size());
        for (int i = 0; i < l; i++) {
            map.put(languages.get(i), values[i]);
        }
    }

    /**
     * Setzt die Strings fuer die Sprachen languages.
     */
    public void setValues(final List<String> languages, final List<String> values) {
        final int l = Math.min(values.size(), languages.size());
        for (int i = 0; i < l; i++) {
            map.put(languages.get(i), values.get(i));
        }
    }

    /**
     * Setzt den String value fuer alle Sprachen languages.
     */
    public void setValue(final List<String> languages, final String value) {
        for (int i = 0; i < languages.size(); i++) {
            map.put(languages.get(i), value);
        }
    }

    public void removeValue(final String language) {
        map.remove(language);
    }

    public void toXML(final Writer writer, final String tagName) throws IOException {
        writer.write("<" + tagName + ">\n");
        toXML(writer);
        writer.write("</" + tagName + ">\n");
    }

    /**
     * Speichert das Objekt in das XML-Format.
     */
    public void toXML(final Writer writer) throws IOException {
        // HashMap order, so the order of languages in the file is not fixed. The language name is
        // written unescaped as the tag name.
        for (final Map.Entry<String, String> e : map.entrySet()) {
            final String lang = e.getKey();
            final String value = e.getValue();
            writer.write("<" + lang + ">" + NHEFileIO.textToXML(value) + "</" + lang + ">\n");
        }
    }

    /**
     * Testet, ob das Objekt obj, ein String, dem ersten Wert in der Map entspricht.
     */
    @Override
    public boolean equals(final Object obj) {
        // Only a String argument is compared with the first language's value. Any other object
        // falls back to identity.
        if (obj instanceof String) {
            return getFirstValue().equals(obj.toString());
        } else {
            return super.equals(obj);
        }
    }

}
