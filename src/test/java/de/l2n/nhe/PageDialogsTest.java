/*
 * Opens each page dialog from its button in the main window, fills it in as a user would, and
 * after Schließen reads the German values and fonts the page stored. Each test queues one handler
 * for the page dialog. Inside it, edit and fonts queue a further handler for every text or font
 * dialog a button opens, so nested dialogs are answered while the page dialog stays open. Font
 * sizes count up from 11 in button order, which lets assertFonts tell the fonts apart.
 */
package de.l2n.nhe;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Choice;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The page dialogs, each opened by its button in the main window.
 */
@Timeout(120)
class PageDialogsTest {

    private MainPanel main;
    private NHE nhe;

    @BeforeEach
    void start() {
        main = Gui.start();
        nhe = NHE.getInstance();
    }

    /** Answers a font dialog with this size and family. */
    static Consumer<JDialog> font(String size, String family) {
        return d -> {
            Gui.all(d, JTextField.class).get(2).setText(size);
            Gui.all(d, Choice.class).get(0).select(family);
            Gui.click(d, "OK");
        };
    }

    /** Presses a button of the dialog and answers the text dialog it opens. */
    private static void edit(JDialog d, String button, String text) {
        // The handler must be queued before the click, because onDialog only answers windows that
        // were not yet showing when it was called.
        Gui.onDialog(Gui.answer(text));
        Gui.click(d, button);
    }

    private static void fonts(JDialog d, String... buttons) {
        for (int i = 0; i < buttons.length; i++) {
            // The i-th button gets size 11 + i, so the first font is 11, the second 12 and so on;
            // the family is the same for all.
            Gui.onDialog(font(String.valueOf(11 + i), "Times"));
            Gui.click(d, buttons[i]);
        }
    }

    /** The fonts, in the order of their buttons, got the sizes 11, 12, ... from fonts(). */
    private static void assertFonts(TypeFont... fonts) {
        for (int i = 0; i < fonts.length; i++) {
            // Only the size is compared; the family chosen in fonts() is not checked.
            assertEquals(String.valueOf(11 + i), fonts[i].getTextSize());
        }
    }

    /** The stored German values of the page's keys, in the order given. */
    private List<String> values(int page, String... keys) {
        List<String> values = new ArrayList<>();
        for (String key : keys) {
            // Values are read for Deutsch, the only language of a freshly started program.
            values.add(nhe.getPage(page).getValue("Deutsch", key));
        }
        return values;
    }

    @Test
    void startPage() {
        Gui.onDialog(d -> {
            edit(d, "Name der Seite", "Start");
            edit(d, "Überschrift", "Willkommen");
            edit(d, "Text oberhalb des Bildes", "oben");
            edit(d, "Text unterhalb des Bildes", "unten");
            fonts(d, "Font der Überschrift", "Font des normalen Textes");
            List<JTextField> fields = Gui.all(d, JTextField.class);
            // The field shows the headline just entered through the text dialog.
            assertEquals("Willkommen", fields.get(2).getText());
            // Fields 1, 3 and 4 take the picture file, width and height, which are stored under
            // Bild, Bildbreite and Bildhoehe.
            fields.get(1).setText("bild.jpg");
            fields.get(3).setText("300");
            fields.get(4).setText("200");
            Gui.click(d, "Schließen");
        });
        Gui.click(main, "Startseite");
        StartPage page = (StartPage) nhe.getPage(Page.PAGE_START);
        assertEquals(List.of("Start", "Willkommen", "oben", "unten", "bild.jpg", "300", "200"),
                values(Page.PAGE_START, "Seitenname", "Ueber", "TextOben", "TextUnten", "Bild", "Bildbreite",
                        "Bildhoehe"));
        assertFonts(page.getFontHeadline(), page.getFontText());
    }

    @Test
    void textPageWithSections() {
        List<String> shown = new ArrayList<>();
        Gui.onDialog(d -> {
            edit(d, "Name der Seite", "Über mich");
            edit(d, "Überschrift", "Lebenslauf");
            edit(d, "Link \"Zurück zum Menü\"", "nach oben");
            java.awt.List list = Gui.all(d, java.awt.List.class).get(0);
            JTextArea text = Gui.all(d, JTextArea.class).get(0);
            // Without a selection, Einfügen appends: first Eins, then Drei.
            edit(d, "Einfügen", "Eins");
            edit(d, "Einfügen", "Drei");
            Gui.select(list, 0);
            // With Eins selected, Zwei goes right after it; Vier then goes after Drei, the entry
            // at index 2.
            edit(d, "Einfügen", "Zwei");
            Gui.select(list, 2);
            edit(d, "Einfügen", "Vier");
            // The selection stays on Drei at index 2 after the insert, so Löschen removes Drei and
            // leaves Eins, Zwei, Vier.
            Gui.click(d, "Löschen");
            Gui.select(list, 1);
            edit(d, "Editieren", "Zweitens");
            Gui.select(list, 0);
            edit(d, "Text editieren", "Erster Text");
            Gui.select(list, 1);
            // Selecting a section shows its text: section 1 has none yet and section 0 has the
            // text just entered, so shown expects an empty string and then Erster Text.
            shown.add(text.getText());
            Gui.select(list, 0);
            shown.add(text.getText());
            shown.addAll(Gui.items(list));
            fonts(d, "Font der Überschrift", "Font der Menüeinträge", "Font der Abschnittsüberschriften",
                    "Font des normalen Textes");
            Gui.click(d, "Schließen");
        });
        Gui.click(main, "Textseite");
        TextPage page = (TextPage) nhe.getPage(Page.PAGE_TEXT);
        assertEquals(List.of("Über mich", "Lebenslauf", "nach oben"),
                values(Page.PAGE_TEXT, "Seitenname", "Ueber", "Zurueck"));
        assertEquals(List.of("", "Erster Text", "Eins", "Zweitens", "Vier"), shown);
        Sections sections = page.getSections();
        // Three sections remain, each with its own text entry.
        assertEquals(3, sections.getTexts().size());
        assertEquals("Zweitens", sections.getHeadline(1).getFirstValue());
        assertEquals("Vier", sections.getHeadline(2).getFirstValue());
        assertEquals("Erster Text", sections.getText(0).getFirstValue());
        assertFonts(page.getFontHeadline(), page.getFontMenu(), page.getFontPartHeadline(), page.getFontPartText());
    }

    @Test
    void contactPage() {
        Gui.onDialog(d -> {
            edit(d, "Name der Seite", "Kontakt");
            edit(d, "Überschrift", "Schreiben Sie");
            edit(d, "Text", "Post an mich");
            fonts(d, "Font der Überschrift", "Font des normalen Textes");
            Gui.click(d, "Schließen");
        });
        Gui.click(main, "Kontaktseite");
        ContactPage page = (ContactPage) nhe.getPage(Page.PAGE_CONTACT);
        assertEquals(List.of("Kontakt", "Schreiben Sie", "Post an mich"),
                values(Page.PAGE_CONTACT, "Seitenname", "Ueber", "Seitentext"));
        assertFonts(page.getFontHeadline(), page.getFontText());
    }

    @Test
    void picturePagesSizes() {
        Gui.onDialog(d -> {
            List<JTextField> fields = Gui.all(d, JTextField.class);
            // The four size fields get 100 to 103 in order, stored under Kleinbildbreite,
            // Kleinbildhoehe, Grossbildbreite and Grossbildhoehe.
            for (int i = 0; i < 4; i++) {
                fields.get(i).setText(String.valueOf(100 + i));
            }
            fonts(d, "Font der Überschrift", "Font des normalen Textes");
            Gui.click(d, "Schließen");
        });
        Gui.click(main, "Bildseiten");
        DataPage page = (DataPage) nhe.getPage(Page.PAGE_DATA);
        assertEquals(List.of("100", "101", "102", "103"),
                values(Page.PAGE_DATA, "Kleinbildbreite", "Kleinbildhoehe", "Grossbildbreite", "Grossbildhoehe"));
        assertFonts(page.getFontHeadline(), page.getFontText());
    }

    @Test
    void menuPages() {
        Gui.onDialog(d -> {
            edit(d, "Menüzeile über den Kategorien (z. B. \"Fotos:\")", "Fotos:");
            fonts(d, "Font der Kategorien", "Font der Subkategorien");
            Gui.click(d, "Schließen");
        });
        Gui.click(main, "Menüseiten");
        MenuPage page = (MenuPage) nhe.getPage(Page.PAGE_MENU);
        assertEquals(List.of("Fotos:"), values(Page.PAGE_MENU, MenuPage.KEY_PHOTO_ENTRY));
        assertFonts(page.getFontHeadline(), page.getFontText());
    }

    @Test
    void generalPage() {
        Gui.onDialog(d -> {
            edit(d, "Name des Gästebuchlinks im Menü", "Gästebuch");
            List<JTextField> fields = Gui.all(d, JTextField.class);
            // Fields 0, 2 and 3 take the homepage name and the two links.
            fields.get(0).setText("Meine Seite");
            fields.get(2).setText("http://gb.example/");
            fields.get(3).setText("http://counter.example/");
            Gui.all(d, JTextArea.class).get(0).setText("Fotos, Natur");
            Gui.click(d, "Schließen");
        });
        Gui.click(main, "Allgemeines");
        // This dialog has no font buttons, so only its stored values are checked.
        assertEquals(List.of("Meine Seite", "Fotos, Natur", "http://gb.example/", "Gästebuch", "http://counter.example/"),
                values(Page.PAGE_GENERAL, "Homepagename", "Schluesselwoerter", "GaestebuchLink", "GaestebuchMenue",
                        "CounterLink"));
    }
}
