package de.l2n.nhe;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.List;

import sjg.xml.Element;

/**
 * Klasse Baumklasse, welche als Controller fungiert, jedoch zusaetzlich noch
 * als Speicher.
 * 
 */
public class Tree {

    // die Baumklasse Object zum zeitlich unabhaengigen gewaehrleisten der
    // Existenz eines Objektes diesen Klasse.
    private static Tree tree = null;

    // Objektwurzel, von der aus das gesamte Menü stehet
    private static final I18nString ROOT_NAME = new I18nString();
    /**
     * The root only groups the categories. Its name is never written by toXML.
     */
    private Node root = new Node(ROOT_NAME);

    /**
     * Konstruktor
     */
    private Tree() {

    }

    /**
     * Funktion, um eine Instanz dieser Klasse anzulegen und/oder abzurufen
     * 
     * @return muster der Klasse
     */
    public static Tree getInstance() {
        // Wenn das Object nicht existiert, lege es neu an
        if (tree == null) {
            // The instance is created on the first call, and every later call returns that same
            // tree.
            tree = new Tree();
        }
        // Object ist bereits vorhanden, rufe die Referenz ab
        return tree;
    }

    /**
     * Entfernt die Sprache aus allen Knoten des Baumes
     * 
     * @param lang
     *            zu entfernende Sprache
     */
    public void removeLanguage(String lang) {
        // Only the top-level nodes are called. The root's own name is left unchanged.
        for (Node child : root.getChildren()) {
            child.removeLanguage(lang);
        }
    }

    public void updateLanguage(String formerName, String newName) {
        for (Node child : root.getChildren()) {
            child.updateLanguage(formerName, newName);
        }
    }

    /**
     * getter fuer Wurzel des Baumes
     * 
     * @return die Wurzelreferenz unseres Menübaumes
     */
    public Node getRoot() {
        return root;
    }

    /**
     * Funktion, um alle Daten aus dem Menübaum zu löschen
     */
    public void clear() {
        // clear swaps in a new root node. A reference obtained earlier from getRoot still points
        // to the old tree.
        root = new Node(ROOT_NAME);
    }

    /**
     * Funktion. um zu überprüfen, ob die Wurzel Kindknoten enthält.
     * 
     * @return true wenn der Baum leer ist, false wenn er gefüllt ist.
     */
    public boolean isEmpty() {
        return root.getChildren().isEmpty();
    }

    /**
     * Gibt die Daten ab dem Wurzelknoten rekursiv aus
     */
    public void datenAusgabe() {
        root.printDataRec();
    }

    /**
     * Funktion, um das Format eines Bild-Nodes festzulegen
     * 
     * @param format
     *            Eintrag des Interfaces Format
     */
    public void setFormat(String cat, String sub, String pic, int format) {
        if ((cat != null) && (sub != null) && (pic != null)) {
            // The lookup walks category, then subcategory, then picture. If any name is null,
            // nothing is done.
            root.getChild(cat).getChild(sub).getChild(pic).setFormat(format);
        }
    }

    /**
     * Funktion, um den Bildtext eines Bild-Nodes abzurufen
     * 
     * @return Bildtext oder null, wenn ein Pfadteil fehlt
     */
    public I18nString getPicText(String cat, String sub, String pic) {
        if ((cat != null) && (sub != null) && (pic != null)) {
            return root.getChild(cat).getChild(sub).getChild(pic).getPicText();
        }
        return null;
    }

    /**
     * Funktion, um einen bestimmten Node aus dem Baum heraus zu bekommen
     * 
     * @return der gesuchte Node
     */
    public Node getNode(String cat, String sub, String pic, int level) {
        Node n;

        // The value of level selects the depth: below 0 is the root, 0 a category, 1 a
        // subcategory, and 2 or more a picture.
        if (level < 0) {
            n = root;
        } else if (level == 0) {
            n = root.getChild(cat);
        } else if (level == 1) {
            n = root.getChild(cat).getChild(sub);
        } else {
            n = root.getChild(cat).getChild(sub).getChild(pic);
        }
        return n;
    }

    /*
     * Entfernt den entsprechenden node aus dem Menübaum, falls existent
     */
    public void removeNode(String cat, String sub, String pic, int level) {
        // Only depths 0 to 2 remove anything. Any other value does nothing, so the root can never
        // be removed.
        if (level == 0) {
            root.removeChild(cat);
        } else if (level == 1) {
            root.getChild(cat).removeChild(sub);
        } else if (level == 2) {
            root.getChild(cat).getChild(sub).removeChild(pic);
        }
    }

    /**
     * erzeugt eine XML-Datei für den NHE-Menübaum
     * 
     * @param writer
     *            Ausgabecontainer
     */
    public void toXML(Writer writer) throws IOException {
        // Exactly three levels are written: category, subcategory and picture. The Name element of
        // each is written before its children, and that is the order fromXML reads back.
        List<Node> kats = this.root.getChildren();
        for (int i = 0; i < kats.size(); i++) {
            writer.write("<Kategorie>\n");
            kats.get(i).getData().toXML(writer, "Name");
            List<Node> subs = kats.get(i).getChildren();
            for (int j = 0; j < subs.size(); j++) {
                writer.write("<Subkategorie>\n");
                subs.get(j).getData().toXML(writer, "Name");
                List<Node> pics = subs.get(j).getChildren();
                for (int k = 0; k < pics.size(); k++) {
                    writer.write("<Bild>\n");
                    pics.get(k).getData().toXML(writer, "Name");
                    pics.get(k).getPicText().toXML(writer, "Bildtext");
                    // The format is written as a plain decimal integer, which fromXML reads with
                    // Integer.parseInt.
                    writer.write("<Format>" + pics.get(k).getFormat() + "</Format>\n");
                    writer.write("</Bild>\n");
                }
                writer.write("</Subkategorie>\n");
            }
            writer.write("</Kategorie>\n");
        }
    }

    /**
     * erzeugt aus der geladenen NHE-Menü-XML-Datei den Menübaum
     * 
     * @param element
     *            Rootelement
     * @param mainPanel
     */
    public void fromXML(Element element, MainPanel mainPanel) {

        // The tree is emptied and the lists are refreshed before parsing starts. If parsing fails
        // partway, the tree keeps only what was read up to that point.
        this.clear();
        mainPanel.updateLists();

        Enumeration<Element> eKat = element.elements("Kategorie");
        // für jeden Eintrag "Kategorie" setzte den Namen
        while (eKat.hasMoreElements()) {
            Element elemKat = eKat.nextElement();

            // Only the first Name child is read, and later ones are ignored. The same holds for
            // Bildtext and Format.
            Element elKatName = elemKat.elements("Name").nextElement();
            I18nString katName = new I18nString(elKatName);

            Node katNode = this.root.addChild(katName);

            // für jede Subkategorie unterhalb der aktuellen Kategorie füge für
            // jede Sprache den Namen hinzu
            Enumeration<Element> eSub = elemKat.elements("Subkategorie");
            while (eSub.hasMoreElements()) {
                Element elemSub = eSub.nextElement();

                Element elSubName = elemSub.elements("Name").nextElement();
                I18nString subName = new I18nString(elSubName);

                Node subNode = katNode.addChild(subName);

                // die Bilder mit Namen, Bildtext und Format einfügen
                Enumeration<Element> ePic = elemSub.elements("Bild");
                while (ePic.hasMoreElements()) {
                    Element elemPic = ePic.nextElement();

                    Element elPicName = elemPic.elements("Name").nextElement();
                    I18nString picName = new I18nString(elPicName);

                    Node picNode = subNode.addChild(picName);

                    Element elPicText = elemPic.elements("Bildtext").nextElement();
                    I18nString picText = new I18nString(elPicText);
                    picNode.setPicText(picText);

                    // Integer.parseInt throws NumberFormatException on non-numeric or empty
                    // content, which stops the load.
                    int format = Integer.parseInt(elemPic.elements("Format").nextElement().getContents());
                    picNode.setFormat(format);
                }
            }
        }
    }
}
