/*
 * Models the start page: per-language page name, headline and texts above and below a picture, one
 * picture name and size shared by all languages, and fonts for headline and body. fromXML and
 * toXML read and write these inside a Startseite element. generateStylesheet writes start.css into
 * the output directory, and generateHTML writes one page per language into the same directory,
 * linking to that file.
 */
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

public class StartPage extends Page
{
    /**
     * The two sets are disjoint, so the single-value pass and the per-language pass in fromXML
     * never overwrite each other's keys.
     */
    private final static Set<String> KEY_SET_LANGUAGE =
        new HashSet<>();
    private final static Set<String> KEY_SET_UNIQUE =
        new HashSet<>();

    /**
     * These strings are also the XML tag names.
     */
    public final static String KEY_PAGE_NAME = "Seitenname";
    public final static String KEY_HEADLINE = "Ueber";
    public final static String KEY_TEXT_ABOVE = "TextOben";
    public final static String KEY_TEXT_BELOW = "TextUnten";

    public final static String KEY_PICTURE_NAME = "Bild";
    public final static String KEY_PICTURE_HEIGHT = "Bildhoehe";
    public final static String KEY_PICTURE_WIDTH = "Bildbreite";

    static
    {
        KEY_SET_LANGUAGE.add(KEY_PAGE_NAME);
        //<Ueber>
        KEY_SET_LANGUAGE.add(KEY_HEADLINE);
        //<TextOben>
        KEY_SET_LANGUAGE.add(KEY_TEXT_ABOVE);
        //<TextUnten>
        KEY_SET_LANGUAGE.add(KEY_TEXT_BELOW);
        //<Bild>Cheesy_1.jpg</Bild>
        KEY_SET_UNIQUE.add(KEY_PICTURE_NAME);
        //<Bildhoehe>100</Bildhoehe>
        KEY_SET_UNIQUE.add(KEY_PICTURE_HEIGHT);
        //<Bildbreite>150</Bildbreite>
        KEY_SET_UNIQUE.add(KEY_PICTURE_WIDTH);
    }

    private final TypeFont fontHeadline = new TypeFont();
    private final TypeFont fontText = new TypeFont();

    @Override
    public void openDialog(JFrame parent) {
        new StartPageDialog(parent, this,
            "Startseite");
    }

    public void fromXML(Element el)
    {
        // Reads the same element twice, each pass keeping only the keys of its set.
        readDataFromXML(el, KEY_SET_UNIQUE, true);
        readDataFromXML(el, KEY_SET_LANGUAGE, false);

        // These names must match the ones toXML passes to outputAsXML.
        fontHeadline.readFontFromXML(el,
            "Ueberschrift");
        fontText.readFontFromXML(el,
            "Text");
    }

    public void toXML(BufferedWriter writer) throws IOException
    {
        writer.write("<Startseite>\n");

        // Keys come out in HashSet order, which is not fixed; reading matches keys by name, so the
        // order does not matter.
        writeDataToXML(writer, KEY_SET_UNIQUE, true);
        writeDataToXML(writer, KEY_SET_LANGUAGE, false);

        fontHeadline.outputAsXML(writer, "Ueberschrift");
        fontText.outputAsXML(writer, "Text");

        writer.write("</Startseite>\n");
    }

    @Override
    public void generateStylesheet(File directory) throws IOException
    {
        // The fixed name must match the href that generateHTML writes into every page.
        File file = new File(directory, "start.css");
        BufferedWriter writer = new BufferedWriter(
            new FileWriter(file));

        writer.write("body\n{\n");
        fontText.outputAsCSS(writer);
        writer.write("  margin: 5em;\n");
        writer.write("}\n");

        writer.write("h1\n{\n");
        fontHeadline.outputAsCSS(writer);
        writer.write("  text-align: center;\n");
        writer.write("  margin: 0.5em;\n");
        writer.write("  border-style: none;\n");
        writer.write("}\n");

        // Links take the body text colour, and paragraphs are centred.
        addStandardCSS(writer, fontText.getTextColor(), "center");

        writer.close();
    }

    @Override
    public void generateHTML(File directory) throws IOException
    {
        List<String> languages =
            NHE.getInstance().getLanguageNames();
        for(String lang : languages)
        {
            // One file per language: lang "de" gives "de.start.htm".
            File file = new File(directory,
                makeFilename(lang, "start.htm"));
            BufferedWriter writer = new BufferedWriter(
                new FileWriter(file));

            writer.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" " +
                "\"http://www.w3.org/TR/html4/loose.dtd\">\n\n");

            String title = toHtml(
                getValues(KEY_PAGE_NAME).
                    getValue(lang, "Titel"));

            writer.write("<html>\n<head>\n" +
                "  <title>" + title + "</title>\n");
            writer.write("  <link rel=\"stylesheet\" type=\"text/css\" href=\"start.css\">\n");
            writer.write("</head>\n\n");

            writer.write("<body>\n");
            String headline = getValue(lang, KEY_HEADLINE);
            // The headline is left out entirely when it is empty in this language.
            if(!headline.isEmpty())
                writer.write("  <h1 id=\"oben\">" + toHtml(headline) + "</h1><br><br><br>\n");

            // The texts are escaped and their line breaks turned into <br>.
            String textAbove = toHtml(getValue(lang, KEY_TEXT_ABOVE));
            String textBelow = toHtml(getValue(lang, KEY_TEXT_BELOW));
            // The picture values are written into the tag without escaping, and the image is
            // looked up in a Grossbilder directory beside the output directory.
            String picName = getValue(lang, KEY_PICTURE_NAME);
            String picWidth = getValue(lang, KEY_PICTURE_WIDTH);
            String picHeight = getValue(lang, KEY_PICTURE_HEIGHT);

            writer.write("  <p class=\"text1\">\n");
            writer.write(textAbove);
            writer.write("\n  </p>\n");

            // The picture paragraph appears only with a picture name; stored values such as 150
            // and 100 give width="150" height="100".
            if(!picName.isEmpty())
            {
                writer.write("  <p class=\"bild\">\n");
                writer.write("    <img src=\"../Grossbilder/" + picName + "\"");
                writer.write(" width=\"" + picWidth +
                    "\" height=\"" + picHeight + "\" />\n");
                writer.write("  </p>\n");
            }

            writer.write("  <p class=\"text2\">\n");
            writer.write(textBelow);
            writer.write("\n  </p>\n");

            // The counter link of the general page is read per language, and an empty link
            // leaves out the counter frame.
            String counterLink = NHE.getInstance().getPage(PAGE_GENERAL).
                getValue(lang, GeneralPage.KEY_COUNTER_LINK);
            if(!counterLink.isEmpty())
            {
                writer.write("  <br><br><br><br>");
                writer.write("  <p class=\"text2\">\n");
                writer.write("    <iframe src=\"" + counterLink +
                    "\" width=\"100%\" height=\"50\" name=\"counter\" ");
                writer.write("align=\"left\" scrolling=\"no\" marginheight=\"0\" marginwidth=\"0\" frameborder=\"0\">\n");
                writer.write("    </iframe>\n");
                writer.write("  </p>\n");
            }

            writer.write("</body>\n\n</html>\n");

            writer.close();
        }
    }

    /**
     * The same TypeFont instances that toXML and generateStylesheet use are returned, so changes
     * made through them are saved and output.
     */
    public TypeFont getFontHeadline() {
        return fontHeadline;
    }

    public TypeFont getFontText() {
        return fontText;
    }
}
