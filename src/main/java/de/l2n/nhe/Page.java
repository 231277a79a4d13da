/*
 * Stores a page's texts under string keys, each key mapping to an I18nString that holds one value
 * per language, and gives subclasses shared helpers for XML, CSS, HTML escaping and file names.
 * Every lookup goes through getValues, which creates and stores an empty entry the first time a
 * key is asked for, so getValue, setValue and updateValue never meet a missing key.
 * readDataFromXML and writeDataToXML each have two forms: one string per key, or one child element
 * per language inside each key element. Renaming or removing a language is passed on to every
 * stored value through updateLanguage and removeLanguage.
 */
package de.l2n.nhe;

import com.tecnick.htmlutils.htmlentities.HTMLEntities;

import java.awt.Dialog;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.text.JTextComponent;

import sjg.xml.Element;

public abstract class Page
{
    /**
     * The keys under which NHE registers its pages; NHE.getPage looks them up by these numbers.
     */
    public static final int PAGE_LANGUAGE = 0;
    public static final int PAGE_MENU = 1;
    public static final int PAGE_START = 2;
    public static final int PAGE_TEXT = 3;
    public static final int PAGE_CONTACT = 4;
    public static final int PAGE_DATA = 5;
    public static final int PAGE_GENERAL = 6;

    /**
     * Maps a key to its texts; entries come from readDataFromXML and from lazy creation in
     * getValues, and this class never removes a key.
     */
    private final HashMap<String, I18nString> data =
        new HashMap<>();

    public abstract void openDialog(JFrame parent);
    public abstract void generateStylesheet(File directory) throws IOException;
    public abstract void generateHTML(File directory) throws IOException;
    
    /** Entfernt alle Elements, welche im Schlüssel zum übergebenen Sprachnamen stehen. */
    public void removeLanguage(String name) {
        for(I18nString values : data.values()) {
            values.removeValue(name);
        }
    }

    /** Ändert den Eintrag des übergebenen Sprachnamens im Value-Array. */
    public void updateLanguage(String formerName, String newName) {
        for(I18nString values : data.values()) {
            values.updateLanguage(formerName, newName);
        }
    }
    
    /**
     * Because this goes through getValues, an unknown key is added to the map as an empty entry
     * instead of giving null.
     */
    public String getValue(String language, String key) {
        I18nString values = getValues(key);
        return values.getValue(language);
    }

    /**
     * Reading has a side effect: a new key is stored with NHE's current languages, so later
     * language changes reach it as well.
     */
    public I18nString getValues(String key) {
        I18nString values = data.get(key);
        if(values == null) {
            values = new I18nString(NHE.getInstance().getLanguages());
            data.put(key, values);
        }
        return values;
    }

    /**
     * The one value is passed together with the full list of language names from NHE.
     */
    public void setValue(String key, String value) {
        I18nString values = getValues(key);
        values.setValue(NHE.getInstance().getLanguageNames(), value);
    }

    public void updateValue(Dialog caller, String key, String t, boolean isTextField, JTextComponent tc) {
        I18nString values = getValues(key);
        updateValue(caller, values, t, isTextField, tc);
    }

    /**
     * The text component is refreshed from the first value only when showDialog returns true; on
     * cancel it keeps its old text.
     */
    public void updateValue(Dialog caller, I18nString values, String t, boolean isTextField, JTextComponent tc) {
        //Dialog öffnen
        UpdateTextfieldDialog utd =
            new UpdateTextfieldDialog(
                caller,
                t,
                NHE.getInstance().getLanguages(),
                values,
                isTextField,
                false);
        //Wenn okay gedrückt wurde, Feld in Panel ändern
        if(utd.showDialog()) {
            tc.setText(values.getFirstValue());
        }
    }

    /**
     * Elements whose names are not in keySet are skipped, so one page element can be read twice
     * with disjoint key sets, and an existing entry for a key is replaced. In the per-language
     * form, <Ueber><de>Hallo</de></Ueber> gives languages [de] and values [Hallo].
     */
    protected final void readDataFromXML(Element elPage, Set<String> keySet, boolean exactlyOneValue)
    {
        if(exactlyOneValue)
        {
            for(Element elKey : elPage.elementsStrict())
            {
                String key = elKey.getName();

                if(!keySet.contains(key)) {
                    continue;
                }

                // The single form reads the element's whole contents, unescaped by XMLToText, as
                // one value.
                I18nString value = new I18nString(NHEFileIO.XMLToText(elKey.getContents()));

                data.put(key, value);
            }
        } else {
            for(Element elKey : elPage.elementsStrict())
            {
                String key = elKey.getName();

                if(!keySet.contains(key)) {
                    continue;
                }

                List<String> languages = new ArrayList<>();
                List<String> values = new ArrayList<>();

                for(Element elLang : elKey.elementsStrict())
                {
                    languages.add(elLang.getName());
                    values.add(NHEFileIO.XMLToText(elLang.getContents()));
                }

                I18nString value = new I18nString(languages, values);
                data.put(key, value);
            }
        }
    }

    /**
     * Mirrors readDataFromXML, so both calls for a page must use the same key set and the same
     * mode. Every key in keySet is written, even one never set, because getValues creates it
     * empty.
     */
    protected final void writeDataToXML(
        Writer writer, Set<String> keySet, boolean exactlyOneValue)
        throws IOException
    {
        if(exactlyOneValue)
        {
            for(String key : keySet)
            {
                // In the single form only the first value is saved, whatever other languages hold.
                String value = getValues(key).getFirstValue();
                // The key is used unescaped as the tag name; only the value passes through
                // textToXML.
                writer.write("<" + key + ">" + NHEFileIO.textToXML(value) + "</" + key + ">\n");
            }
        } else {
            // The values come back in the order of NHE's language list, and index i picks the tag
            // name from the same list, so the two must stay aligned.
            List<String> languages = NHE.getInstance().getLanguageNames();
            for(String key : keySet)
            {
                String[] values = getValues(key).getValues(languages);
                writer.write("<" + key + ">\n");
                for(int i=0;i<values.length;i++)
                {
                    String lang = languages.get(i);
                    writer.write("<" + lang + ">" + NHEFileIO.textToXML(values[i]) + "</" + lang + ">\n");
                }
                writer.write("</" + key + ">\n");
            }
        }
    }

    /**
     * The colour is written after '#', so it must be hex digits without '#': "FF0000" gives color:
     * #FF0000 for normal, active and visited links alike.
     */
    protected final void addStandardCSS(Writer writer, String color, String alignText) throws IOException
    {
        writer.write("p\n{\n");
        writer.write("  text-align: " + alignText + ";\n");
        writer.write("}\n");

        writer.write("img\n{\n");
        writer.write("  border-style: none;\n");
        writer.write("  margin: 0.5em;\n");
        writer.write("}\n");

        writer.write("a:link\n{\n");
        writer.write("  color: #" + color + ";\n");
        writer.write("}\n");

        writer.write("a:active\n{\n");
        writer.write("  color: #" + color + ";\n");
        writer.write("}\n");

        writer.write("a:visited\n{\n");
        writer.write("  color: #" + color + ";\n");
        writer.write("}\n");
    }

    /**
     * Entities are escaped before newlines become <br>; in the other order the inserted tags would
     * be escaped too. "a<b\nc" gives "a&lt;b<br>\nc".
     */
    public final String toHtml(String strText)
    {
        String striped = HTMLEntities.htmlentities(strText);
        striped = striped.replaceAll("\n", "<br>\n");
        return striped;
    }

    /**
     * Strippt alle Zeichen, die nicht A-Z, a-z und 0-9 sind und ersetzt sie durch '_'
     */
    public static final String textTo26(String strText)
    {
        // Each character outside A-Z, a-z and 0-9, including letters such as 'Ü', becomes exactly
        // one '_', so the length is unchanged: "Über uns" gives "_ber_uns".
        StringBuffer strHtml = new StringBuffer();
        for(char c : strText.toCharArray())
        {
            if(isAsciiAlphanumeric(c)) {
                strHtml.append(c);
            } else {
                strHtml.append("_");
            }
        }
        return strHtml.toString();
    }

	/**
	 * @param c Zeichen
	 * @return <code>true</code>, wenn Zeichen ASCII, 
	 * sonst <code>false</code>
	 */
	public static final boolean isAscii(char c) {
		// 1 << 7 is 128, so codes 0 to 127 count as ASCII.
		if(c < (1 << 7)) return true;
		return false;
	}
 
	/**
	 * Prüft, ob das übergebene Zeichen im
	 * Bereich A-Z, a-z, 0-9 liegt
	 * @param c Zu prüfendes Zeichen
	 * @return <code>true</code>, wenn Zeichen im Bereich,
	 * <code>false</code> sonst
	 */
	public static final boolean isAsciiAlphanumeric(char c) {
		if(!((c >= 'A' && c <= 'Z') || 
				(c >= 'a' && c <= 'z') ||
				(c >= '0' && c <= '9'))) {
			return false;
		}
		return true;
    }

    /**
     * Baut einen Dateinamen aus Sprache und Name; Zeichen außer A-Z, a-z und 0-9
     * werden durch '_' ersetzt. Der Punkt der Endung bleibt erhalten.
     */
    public static String makeFilename(String lang, String name) {
        // The extension is kept as it is while language and base name are cleaned: lang "de-AT"
        // with name "start.htm" gives "de_AT.start.htm".
        return textTo26(lang) + "." + textTo26(removeEnding(name)) + extractEnding(name);
    }

    /** Liefert die Endung ab dem letzten Punkt inkl. Punkt zurück */
    public static String extractEnding(String filename) {
        // Only the last dot counts: "a.b.c" gives ".c", and a name without a dot gives an empty
        // string.
        int index = filename.lastIndexOf('.');
        if(index == -1) {
            return new String();
        }
        return filename.substring(index);
    }

    /** Ersetzt die Endung ab dem letzten Punkt durch die Neue. */
    public static String replaceEnding(String filename, String newEnding) {
        int index = filename.lastIndexOf('.');
        if(index == -1) {
            // newEnding is given without the dot: "x.txt" with "htm" gives "x.htm", and "x" gives
            // "x.htm".
            return filename + "." + newEnding;
        }
        return filename.substring(0, index) + "." + newEnding;
    }

    /** Entfernt die Endung ab dem letzten Punkt. */
    public static String removeEnding(String filename) {
        int index = filename.lastIndexOf('.');
        if(index == -1) {
            return filename;
        }
        return filename.substring(0, index);
    }

    /** Fügt an den Eintrag eine Dateiendung an, wenn diese nicht schon vorhanden ist. */
    public static String addEndingIfMissing(String filename, String ending) {
        // Any dot counts as an existing extension, so "v1.2" is returned unchanged.
        int index = filename.lastIndexOf('.');
        if(index == -1) {
            return filename + "." + ending;
        }
        return filename;
    }
}
