package de.l2n.nhe;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JFrame;

import sjg.xml.Element;

/**
 * @see Page
 */
public class ContactPage extends Page {

    /** Sprach-spezifische Daten, die in XML-Dateien benutzt werden */
    public static final Set<String> KEY_SET_LANGUAGE = new HashSet<> ();

    /** Sprach-spezifischer Schl&uuml;ssel: Der Seitenname hat unterschiedliche Werte in verschiedenen Sprachen. */
    public static final String KEY_PAGE_NAME = "Seitenname";
    /** Sprach-spezifischer Schl&uuml;ssel: Die &Uuml;berschrift auf der Kontakt-Seite soll in verschiedenen Sprachen unterschiedlich sein. */
    public static final String KEY_PAGE_HEADLINE = "Ueber";
    /** Sprach-spezifischer Schl&uuml;ssel: Der Seitentext auf der Kontakt-Seite soll in verschiedenen Sprachen unterschiedlich sein. */
    public static final String KEY_PAGE_TEXT = "Seitentext";

    static {
        // Only keys in this set are read by fromXML and written by toXML. A key left out here is
        // neither loaded nor saved.
        KEY_SET_LANGUAGE.add(KEY_PAGE_HEADLINE);
        KEY_SET_LANGUAGE.add(KEY_PAGE_NAME);
        KEY_SET_LANGUAGE.add(KEY_PAGE_TEXT);
    }

    /** Font der &Uuml;berschrift */
    private final TypeFont fontHeadline;

    /** Font des normalen Textes */
    private final TypeFont fontText;

    {
        // The fonts are created once per page and never replaced, so the dialogs can edit them
        // through the getters.
        fontHeadline = new TypeFont();
        fontText = new TypeFont();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void openDialog(JFrame frame) {
        new ContactPageDialog(frame, this, "Kontaktseite");
    }

    /**
     * Lies die Daten und Fonts der Kontakt-Seite aus dem XML-Element.
     *
     * @param el XML-Element der Kontakt-Seite
     */
    public void fromXML(Element el) {
        // This must mirror toXML: the same key set, the same false flag and the same font names
        // "Ueberschrift" and "Text". Otherwise saved data is not read back.
        readDataFromXML(el, KEY_SET_LANGUAGE, false);
        fontHeadline.readFontFromXML(el, "Ueberschrift");
        fontText.readFontFromXML(el, "Text");
    }

    /**
     * Schreibe die Daten und Fonts der Kontakt-Seite als XML.
     *
     * @param writer Ziel der Ausgabe
     * @exception IOException wenn nicht geschrieben werden konnte
     */
    public void toXML(BufferedWriter writer) throws IOException {
        writer.write("<Kontaktseite>\n");
        writeDataToXML(writer, KEY_SET_LANGUAGE, false);
        fontHeadline.outputAsXML(writer, "Ueberschrift");
        fontText.outputAsXML(writer, "Text");
        writer.write("</Kontaktseite>\n");
    }

    /**
     * Erzeuge die Stylesheet-Datei ("kontakt.css") f&uuml;r die Kontakt-Seiten.
     *
     * @param dir Verzeichnis, in dem <code>kontakt.css</code> erzeugt werden soll
     * @exception IOException wenn die Datei nicht erzeugt werden konnte
     * @see Page#generateStylesheet
     */
    @Override
    public void generateStylesheet(File dir) throws IOException {
        // This name must equal the href that generateHTML writes into every contact page.
        File file = new File(dir, "kontakt.css");
        BufferedWriter out = new BufferedWriter(new FileWriter(file));
        // Style-Regel fuer <body>-Element
        out.write("body\n{\n");
        fontText.outputAsCSS(out);
        out.write("  margin: 5em;\n");
        out.write("}\n");
        // Style-Regel fuer <h1>-Element (Ueberschrift)
        out.write("h1\n{\n");
        fontHeadline.outputAsCSS(out);
        out.write("  text-align: center;\n");
        out.write("  margin: 0.5em;\n");
        out.write("  border-style: none;\n");
        out.write("}\n");
        // This is appended after the body and h1 rules and uses the text color with "justify"
        // alignment.
        addStandardCSS(out, fontText.getTextColor(), "justify");
        out.close();
    }

    /**
     * Erzeuge die Kontakt-Seiten. Es wird f&uuml;r jede Sprache je eine Kontakt-Seite erzeugt.
     *
     * @param dir Verzeichnis, in dem die HTML-Seiten erzeugt werden sollen
     * @exception IOException if a page couldn't be created
     * @see Page#generateHTML
     */
    @Override
    public void generateHTML(File dir) throws IOException {
        // One file is written per language. makeFilename gets the language so the pages of
        // different languages do not overwrite each other.
        List<String> languages = NHE.getInstance().getLanguageNames();

        for(String lang : languages) {

            File file = new File(dir, makeFilename(lang, "kontakt.htm"));

            BufferedWriter out = new BufferedWriter(new FileWriter(file));

            out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Frameset//EN\">\n\n");
            out.write("<html>\n<head>\n  <title>Kontakt</title>\n");
            out.write("  <link rel=\"stylesheet\" type=\"text/css\" href=\"kontakt.css\">\n");
            out.write("</head>\n\n");
            out.write("<body><br>\n");

            // An empty headline leaves out the h1 and the three line breaks after it, so the text
            // starts directly below the top break.
            String headline = getValue(lang, KEY_PAGE_HEADLINE);
            if(!headline.isEmpty())
                out.write("  <h1>" + toHtml(headline) + "</h1>" +
                        "<br><br><br>\n");
            out.write("  <p class=\"text\">\n");
            String text = toHtml(getValue(lang, KEY_PAGE_TEXT));
            out.write(text);
            out.write("\n  </p>\n</body>\n\n</html>\n");
            out.close();
        }
    }

    /**
     * Liefere den Font f&uuml;r die &Uuml;berschrift.
     *
     * @return Font der &Uuml;berschrift
     */
    public TypeFont getFontHeadline() {
        // This returns the field itself, not a copy, so the dialog's FontDialog works on the
        // page's own font object.
        return fontHeadline;
    }

    /**
     * Liefere den Normaltext-Font.
     *
     * @return Normaltext-Font
     */
    public TypeFont getFontText() {
        return fontText;
    }
}
