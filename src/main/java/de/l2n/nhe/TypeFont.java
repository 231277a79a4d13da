package de.l2n.nhe;

import java.io.IOException;
import java.io.Writer;

import sjg.xml.Element;

/**
 * Bildet einen Typ ab, der es ermöglicht, alle Eigenschaften von Schriftarten
 * in einem Objekt zu speichern
 * 
 */
public class TypeFont {

    /**
     * Colors are stored as six hex digits without '#'. outputAsCSS adds the '#', for example
     * "ffffff" becomes "background-color: #ffffff;".
     */
    private String backgroundColor = "ffffff";
    private String textColor = "000000";
    /**
     * The size must be a bare number because "pt" is appended on output, for example "12" becomes
     * "font-size: 12pt;".
     */
    private String textSize = "12";
    private String font = "Arial";
    private String weight = "400";

    /**
     * Liefert die Hintergrundfarbe
     * 
     * @return Hintergrundfarbe
     */
    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Setzt die Hintergrundfarbe
     * 
     * @param backgroundColor
     *            einzustellene Hintergrundfarbe
     */
    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Liefert die Textfarbe
     * 
     * @return Textfarbe
     */
    public String getTextColor() {
        return textColor;
    }

    /**
     * Setzt die Textfarbe
     * 
     * @param textColor
     *            einzustellene Textfarbe
     */
    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    /**
     * Liefert die Textgröße
     * 
     * @return Textgröße
     */
    public String getTextSize() {
        return textSize;
    }

    /**
     * Setzt die Textgröße
     * 
     * @param textSize
     *            einzustellene Textgröße
     */
    public void setTextSize(String textSize) {
        this.textSize = textSize;
    }

    /**
     * Liefert die Schriftart
     * 
     * @return Schriftart
     */
    public String getFont() {
        return font;
    }

    /**
     * Setzt die Schriftart
     * 
     * @param font
     *            einzustellene Schriftart
     */
    public void setFont(String font) {
        this.font = font;
    }

    /**
     * Liefert das Schriftgewicht
     * 
     * @return Schriftgewicht
     */
    public String getWeight() {
        return weight;
    }

    /**
     * Setzt das Schriftgewicht, wie es als CSS-Wert für font-weight
     * ausgegeben wird
     * 
     * @param weight
     *            einzustellene Schriftgewicht
     */
    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * liest aus dem übergebenen Element eine TypeFont-Beschreibung aus
     * 
     * @param elPage Eltern-Element
     * @param groupName Name der Gruppe
     */
    public final void readFontFromXML(Element elPage, String groupName) {

        // Only the first group element with this name is read. The child tag names must match the
        // ones written by outputAsXML.
        Element elGroup = elPage.elements(groupName).nextElement();
        // Every value goes through XMLToText here, the counterpart to the textToXML used when
        // writing.
        this.backgroundColor = NHEFileIO.XMLToText(elGroup.elements("Hintergrund").nextElement().getContents());
        this.textColor = NHEFileIO.XMLToText(elGroup.elements("Schriftfarbe").nextElement().getContents());
        this.font = NHEFileIO.XMLToText(elGroup.elements("Schriftart").nextElement().getContents());
        this.textSize = NHEFileIO.XMLToText(elGroup.elements("Schriftgroesse").nextElement().getContents());
        this.weight = NHEFileIO.XMLToText(elGroup.elements("Schriftgewicht").nextElement().getContents());
    }

    /**
     * erzeuge die XML-Beschreibung für die Gruppe
     * 
     * @param writer
     *            Ausgabecontainer
     * @param groupName
     *            Name der Gruppe
     * @throws IOException
     */
    public final void outputAsXML(Writer writer, String groupName) throws IOException {
        writer.write("<" + groupName + ">\n");
        writer.write("<Hintergrund>" + NHEFileIO.textToXML(backgroundColor) + "</Hintergrund>\n");
        writer.write("<Schriftfarbe>" + NHEFileIO.textToXML(textColor) + "</Schriftfarbe>\n");
        writer.write("<Schriftart>" + NHEFileIO.textToXML(font) + "</Schriftart>\n");
        writer.write("<Schriftgroesse>" + NHEFileIO.textToXML(textSize) + "</Schriftgroesse>\n");
        writer.write("<Schriftgewicht>" + NHEFileIO.textToXML(weight) + "</Schriftgewicht>\n");
        writer.write("</" + groupName + ">\n");
    }

    /**
     * Erzeugt CSS-Einträge für den Font
     * 
     * @param writer
     *            Ausgabecontainer
     * @throws IOException
     */
    public final void outputAsCSS(Writer writer) throws IOException {
        // The values are written into the CSS exactly as stored, without conversion.
        writer.write("  font-family: " + this.font + ";\n");
        writer.write("  font-size: " + this.textSize + "pt;\n");
        writer.write("  font-weight: " + this.weight + ";\n");
        writer.write("  color: #" + this.textColor + ";\n");
        writer.write("  background-color: #" + this.backgroundColor + ";\n");
    }
}
