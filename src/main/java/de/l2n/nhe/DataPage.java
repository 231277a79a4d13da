/*
 * Turns the picture sizes and two fonts of the picture pages into a stylesheet and a set of HTML
 * pages, and stores them in XML. The four size values are kept under language-independent keys,
 * read by fromXML and written by toXML under the same key set and flag. generateHTML walks the
 * tree from the root through categories and subcategories to the pictures. For each subcategory
 * and language it writes a thumbnail page, and for each picture and language a large-picture page.
 * The pages are tied together by shared file names and by row anchors "bz" plus the row number,
 * which both generators derive the same way.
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

/**
 * @see Page
 */
public class DataPage extends Page {

    /** Sprachunabh&auml;ngige Schl&uuml;ssel der Bildgr&ouml;&szlig;en */
    public static final Set<String> KEY_SET_UNIQUE = new HashSet<>();

    /** Breite des Kleinbildes */
    public static final String KEY_PIC_SIZE_SMALL_WIDTH = "Kleinbildbreite";
    /** H&ouml;he des Kleinbild-Formates */
    public static final String KEY_PIC_SIZE_SMALL_HEIGHT = "Kleinbildhoehe";
    /** Breite des Gro&szlig;bild-Formates */
    public static final String KEY_PIC_SIZE_LARGE_WIDTH = "Grossbildbreite";
    /** H&ouml;he des Gro&szlig;bild-Formates */
    public static final String KEY_PIC_SIZE_LARGE_HEIGHT = "Grossbildhoehe";

    static {
        // This set is the only key set this page passes to readDataFromXML and writeDataToXML, so
        // a size key not added here is neither loaded nor saved.
        KEY_SET_UNIQUE.add(KEY_PIC_SIZE_SMALL_WIDTH);
        KEY_SET_UNIQUE.add(KEY_PIC_SIZE_SMALL_HEIGHT);
        KEY_SET_UNIQUE.add(KEY_PIC_SIZE_LARGE_WIDTH);
        KEY_SET_UNIQUE.add(KEY_PIC_SIZE_LARGE_HEIGHT);
    }

    /** Font der Ueberschrift */
    private final TypeFont fontHeadline;
    /** Normaltext-Font */
    private final TypeFont fontText;
    {
        // The fonts are created as soon as the object exists, so fromXML and the dialog's font
        // buttons can use them before any data has been read.
        fontHeadline = new TypeFont();
        fontText = new TypeFont();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void openDialog(JFrame frame) {
        // The dialog receives this page and writes the edited sizes back into it.
        new DataPageDialog(frame, this, "Bildseiten");
    }

    /**
     * Lies die Bildgr&ouml;&szlig;en und Fonts aus dem XML-Element.
     *
     * @param el XML-Element der Datenseite
     */
    public void fromXML(Element el) {
        // The key set and the true flag match those in toXML, so a file written by toXML can be
        // read back here.
        readDataFromXML(el, KEY_SET_UNIQUE, true);
        fontHeadline.readFontFromXML(el, "Ueberschrift");
        fontText.readFontFromXML(el, "Text");
    }

    /**
     * Schreibe die Bildgr&ouml;&szlig;en und Fonts als XML.
     *
     * @param writer Ziel der Ausgabe
     * @exception IOException wenn nicht geschrieben werden konnte
     */
    public void toXML(BufferedWriter writer) throws IOException {
        writer.write("<Datenseite>\n");
        // The sizes are written before the fonts, inside the "Datenseite" element that fromXML is
        // given again when the file is loaded.
        writeDataToXML(writer, KEY_SET_UNIQUE, true);
        fontHeadline.outputAsXML(writer, "Ueberschrift");
        fontText.outputAsXML(writer, "Text");
        writer.write("</Datenseite>\n");
    }

    /**
     * Erzeuge die Stylesheet-Datei ("daten.css") f&uuml;r die Bild-Seiten.
     *
     * @param dir Verzeichnis, in dem die Stylesheet-Datei erzeugt werden soll
     * @exception IOException wenn die Stylesheet-Datei nicht erzeugt werden konnte
     */
    @Override
    public void generateStylesheet(File dir) throws IOException {

        File file = new File(dir, "daten.css");
        BufferedWriter out = new BufferedWriter(new FileWriter(file));
        int width;
        int height;

        // <body> Element
        out.write("body\n{\n");
        fontText.outputAsCSS(out);
        out.write("  margin: 0em;\n");
        out.write("}\n");

        // <h1> Element (Ueberschrift)
        out.write("h1\n{\n");
        fontHeadline.outputAsCSS(out);
        out.write("  text-align: center;\n");
        out.write("  margin: 0.5em;\n");
        out.write("  border-style: none;\n");
        out.write("}\n");

        // Div-Container fuer Bild, das im Querformat vorliegt.
        out.write(".bildquer\n{\n");
        out.write("  text-align: center;\n");
        // Only the first stored value is used, with "600" given as the default argument.
        // Integer.parseInt throws NumberFormatException if the stored text is not a plain integer,
        // which aborts the whole stylesheet. Example: width 600 gives a min-width of 600 + 170 =
        // 770px, leaving room beside the picture for the two arrow images, each 53px wide.
        String value = getValues(KEY_PIC_SIZE_LARGE_WIDTH).getFirstValue("600", false);
        width = Integer.parseInt(value) + 170;
        out.write("  min-width: " + width + "px;\n");
        out.write("}\n");

        // Div-Container fuer Bild, das im Hochformat vorliegt.
        out.write(".bildhoch\n{\n");
        out.write("  text-align: center;\n");
        // The large-picture height, with "400" as the default argument, sets the min-width of the
        // portrait container. Example: 400 + 170 = 570px. Portrait pictures are drawn with the
        // height value as their width (see generateLargePhotoPages).
        value = getValues(KEY_PIC_SIZE_LARGE_HEIGHT).getFirstValue("400", false);
        height = Integer.parseInt(value) + 170;
        out.write("  min-width: " + height + "px;\n");
        out.write("}\n");

        // <table> Element (Bildtabelle)
        out.write("table\n{\n");
        out.write("  margin-left: auto;\n");
        out.write("  margin-right: auto;\n");
        out.write("  border-width: 0px;\n");
        out.write("  padding: 0px;\n");
        out.write("}\n");

        // <td> Element (Tabellenzelle eines Bildes)
        out.write("td\n{\n");
        out.write("  border-width: 0px;\n");
        out.write("  padding: 0px;\n");
        out.write("}\n");
        // Stil innerhalb einer td-Zelle
        out.write(".grossbild\n{\n");
        out.write("  margin: 0.05em;\n");
        out.write("}\n");

        // The shared rules are appended last, using the body text colour and centred alignment.
        addStandardCSS(out, fontText.getTextColor(), "center");

        out.close();
    }

    /**
     * Erzeuge die Bildseiten. F&uuml;r jede Sprache wird je ein HTML-Dokument
     * erzeugt.
     *
     * @param dir Verzeichnis, in dem die HTML-Seiten erzeugt werden sollen
     * @exception IOException if a page couldn't be created
     * @see Page#generateHTML
     */
    @Override
    public void generateHTML(File dir) throws IOException {
        // The thumbnail pages must exist for the large pages' back links and anchors to resolve.
        // Both sets are written into the same directory.
        generateSmallPhotoPages(dir);
        generateLargePhotoPages(dir);
    }

    /**
     * Generiere eine Seite f&uuml;r jede Unterkategorie und Sprache. Auf dieser
     * Seite sind die Kleinbilder zu sehen.
     *
     * @param dir Verzeichnis, in dem die Seiten erzeugt werden sollen
     * @throws IOException wenn die Datei nicht erzeugt werden konnte
     */
    private void generateSmallPhotoPages(File dir) throws IOException {
        // The values are trimmed, so a field holding only spaces counts as empty and the matching
        // img attribute is left out.
        String picSmallWidth = getValues(DataPage.KEY_PIC_SIZE_SMALL_WIDTH). getFirstValue().trim();
        String picSmallHeight =  getValues(DataPage.KEY_PIC_SIZE_SMALL_HEIGHT). getFirstValue().trim();

        // Only subcategories, the second level below the root, get pages. Pictures are taken from
        // their children.
        List<Node> categories = Tree.getInstance().getRoot().getChildren();
        for(int i=0; i<categories.size(); i++) {

            List<Node> subcategories = categories.get(i).getChildren();
            for(int j=0; j<subcategories.size(); j++) {

                List<String> languages = NHE.getInstance().getLanguageNames();
                for(String lang : languages) {

                    // The subcategory's own name in this language becomes the title and heading.
                    // The file name comes from its first value, with "subkat" plus the index j
                    // given as the default argument. generateLargePhotoPages builds the same name
                    // for its back link.
                    I18nString sc = subcategories.get(j).getData();
                    String sub = sc.getValue(lang);
                    String subFile = sc.getFirstValue("subkat"+j)+".htm";

                    File file = new File(dir, makeFilename(lang, subFile));
                    BufferedWriter writer = new BufferedWriter(new FileWriter(file));
                    writer.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Frameset//EN\">\n\n");
                    writer.write("<html>\n<head>\n  <title>" + toHtml(sub) + "</title>\n");
                    writer.write("  <link rel=\"stylesheet\" type=\"text/css\" href=\"daten.css\">\n");
                    writer.write("</head>\n\n");
                    writer.write("<body><br>\n");
                    writer.write("  <h1>" + toHtml(sub) + "</h1><br><br>\n");
                    writer.write("  <center>\n");
                    writer.write("    <table>\n");

                    List<Node> fotoliste = subcategories.get(j).getChildren();

                    // Pictures are laid out three per row. A row opens when k%3 is 0 and gets the
                    // id "bz" plus k/3. It closes when k%3 is 2 or at the last picture. Example: 5
                    // pictures give row bz0 holding 0 to 2 and row bz1 holding 3 and 4, closed at
                    // k=4. With no pictures the table stays empty.
                    for(int k=0; k<fotoliste.size(); k++) {
                        if((k % 3) == 0)
                            writer.write("      <tr id=\"bz" + (k/3) + "\">\n");
                        String photoFile = fotoliste.get(k).getData().getFirstValue();
                        // The name is split at its last dot after a "jpg" ending has been ensured,
                        // so lastIndexOf finds a dot and substring does not get -1. The thumbnail
                        // is looked up in ../Kleinbilder as the name plus "Klein" plus the
                        // original ending.
                        photoFile = addEndingIfMissing(photoFile, "jpg");
                        int dotIndex = photoFile.lastIndexOf('.');
                        String photoName = photoFile.substring(0, dotIndex);
                        String photoEnd  = photoFile.substring(dotIndex);
                        writer.write("        <td align=\"center\"><a href=\"" +
                                makeFilename(lang, photoName+".htm") + "\">" +
                                "<img src=\"../Kleinbilder/" + photoName + "Klein" +  photoEnd + "\"");
                        // For portrait pictures the configured height becomes the width and the
                        // configured width becomes the height, so one pair of sizes serves both
                        // orientations.
                        if(fotoliste.get(k).getFormat() == Node.FORMAT_LANDSCAPE) {
                            if(!picSmallWidth.isEmpty())
                                writer.write(" width="+picSmallWidth);
                            if(!picSmallHeight.isEmpty())
                                writer.write(" height="+picSmallHeight);
                        } else {
                            if(!picSmallHeight.isEmpty())
                                writer.write(" width="+picSmallHeight);
                            if(!picSmallWidth.isEmpty())
                                writer.write(" height="+picSmallWidth);
                        }
                        writer.write("></a></td>\n");
                        if( ((k % 3) == 2) || (k == fotoliste.size()-1))
                            writer.write("      </tr>\n");
                    }
                    writer.write("    </table>\n");
                    writer.write("  </center>\n");
                    writer.write("</body>\n\n</html>\n");
                    writer.close();
                }
            }
        }
    }

    /**
     * Generiere f&uuml;r jedes einzelne Gro&szlig;bild und jede Sprache eine
     * eigene HTML-Seite. Auf dieser Seite befinden sich Links auf das vorherige
     * und n&auml;chste Gro&szlig;bild, als auch ein Link zur&uuml;ck auf die
     * Seite, auf der alle Kleinbilder der entsprechenden Kategorie abgebildet sind.
     *
     * @param dir Verzeichnis, in dem die HTML-Dateien erzeugt werden sollen
     * @throws IOException wenn die HTML-Seite(n) nicht erzeugt werden konnte(n)
     */
    private void generateLargePhotoPages(File dir) throws IOException {
        // These are the same trimmed first values as for the thumbnails. Empty values drop the
        // width or height attribute of the large image.
        String picLargeWidth = getValues(KEY_PIC_SIZE_LARGE_WIDTH).getFirstValue().trim();
        String picLargeHeight =  getValues(KEY_PIC_SIZE_LARGE_HEIGHT).getFirstValue().trim();

        List<Node> categories = Tree.getInstance().getRoot().getChildren();

        for(int i=0; i<categories.size(); i++) {

            List<Node> subcategories = categories.get(i).getChildren();

            for(int j=0;j<subcategories.size(); j++) {
                List<String> languages = NHE.getInstance().getLanguageNames();

                for(String lang : languages) {
                    BufferedWriter writer;
                    I18nString sc = subcategories.get(j).getData();
                    String subFile = makeFilename(lang, sc.getFirstValue("subkat"+j)+".htm");
                    List<Node> pictures = subcategories.get(j).getChildren();
                    int n = pictures.size();
                    // When n is 0 this loop does not run, so the modulo by n below is never
                    // evaluated with zero.
                    for(int k=0; k<n; k++) {
                        String photoFile = addEndingIfMissing(pictures.get(k).getData().getFirstValue(), "jpg");
                        String photoName = removeEnding(photoFile);
                        // The neighbours wrap around. Example: with n=4, picture 0 has predecessor
                        // (4+0-1)%4 = 3 and picture 3 has successor (3+1)%4 = 0. The predecessor
                        // and successor page names come from their photo file names with the
                        // ending replaced by "htm".
                        String predPhotoFile = addEndingIfMissing(pictures.get((n+k-1)%n).getData().getFirstValue(), "jpg");
                        String predPage = replaceEnding(makeFilename(lang, predPhotoFile), "htm");
                        String succPhotoFile = addEndingIfMissing(pictures.get((k+1)%n).getData().getFirstValue(), "jpg");
                        String succPage = replaceEnding(makeFilename(lang, succPhotoFile), "htm");
                        // This name has the same form as the link in the thumbnail table,
                        // makeFilename(lang, photoName+".htm"), so the thumbnail links land on
                        // these pages.
                        File file = new File(dir, makeFilename(lang, photoName+".htm"));
                        writer = new BufferedWriter(new FileWriter(file));
                        writer.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Frameset//EN\">\n\n");
                        writer.write("<html>\n\n<head>\n");
                        writer.write("  <title>" + photoName + "</title>\n");
                        writer.write("  <link rel=\"stylesheet\" type=\"text/css\" href=\"daten.css\">\n");
                        writer.write("</head>\n\n");
                        writer.write("<body>\n");

                        // Div-Container abhaengig vom Bildformat
                        if(pictures.get(k).getFormat() == Node.FORMAT_LANDSCAPE)
                            writer.write("  <div class=\"bildquer\">\n");
                        else
                            writer.write("  <div class=\"bildhoch\">\n");

                        writer.write("    <table><tr>\n");
                        // With a single picture, both neighbours would be the picture itself, so
                        // the left and right arrows are left out.
                        if(n>1) {
                            writer.write("      <td><a href=" + predPage + ">");
                            writer.write("<img class=\"grossbild\" src=\"../Grossbilder/lp.gif\" width=\"53\" height=\"107\">");
                            writer.write("</a></td>\n");
                        }
                        // The back link jumps to the thumbnail row holding this picture. Example:
                        // k=4 gives #bz1, matching the row id written in generateSmallPhotoPages.
                        writer.write("      <td><a href=" + subFile + "#bz" + (k/3) + ">");
                        writer.write("<img class=\"grossbild\" src=\"../Grossbilder/" + photoFile + "\"");
                        if(pictures.get(k).getFormat() == Node.FORMAT_LANDSCAPE) {
                            if(!picLargeWidth.isEmpty())
                                writer.write(" width=\"" + picLargeWidth + "\"");
                            if(!picLargeHeight.isEmpty())
                                writer.write(" height=\"" + picLargeHeight + "\"");
                        } else {
                            if(!picLargeHeight.isEmpty())
                                writer.write(" width=\"" + picLargeHeight + "\"");
                            if(!picLargeWidth.isEmpty())
                                writer.write(" height=\"" + picLargeWidth + "\"");
                        }
                        writer.write("></a></td>\n");
                        if(n>1) {
                            writer.write("      <td><a href=" + succPage + ">");
                            writer.write("<img class=\"grossbild\" src=\"../Grossbilder/rp.gif\" width=\"53\" height=\"107\">");
                            writer.write("</a></td>\n");
                        }
                        writer.write("    </tr></table>\n");
                        writer.write("  </div>\n");
                        writer.write("  <p class=\"text1\">\n");
                        // The caption is the picture's own text in this language, converted with
                        // toHtml, not a value of this page.
                        writer.write(toHtml(pictures.get(k).getPicText().getValue(lang)) + "<br>\n");
                        writer.write("  </p>\n");
                        writer.write("</body>\n\n</html>\n");
                        writer.close();
                    }
                }
            }
        }
    }

    /**
     * Liefere den Font f&uuml;r die &Uuml;berschrift.
     *
     * @return Font der &Uuml;berschrift
     */
    public TypeFont getFontHeadline() {
        // The live font object is returned, not a copy, so a FontDialog that changes it changes
        // what generateStylesheet writes.
        return fontHeadline;
    }

    /**
     * Liefere den Normaltext-Font.
     *
     * @return Normaltext-Font
     */
    public TypeFont getFontText() {
        // The live font object is returned here too. Its text colour is also what
        // generateStylesheet passes to addStandardCSS.
        return fontText;
    }
}
