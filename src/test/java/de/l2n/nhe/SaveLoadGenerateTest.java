/*
 * Drives the editor's main window through its save, load and generate buttons, then checks the
 * results both on disk and in the model. fill writes languages, page texts, fonts and a small
 * picture tree into the NHE and Tree singletons. The first test saves this data and loads it back
 * into a newly started window, compares single values, saves again to compare whole files, and
 * then makes a save and a load fail. The second test generates a site into a temporary directory
 * and checks file names and HTML fragments. Each dialog's answer is registered with Gui.onDialog
 * before the click that opens that dialog.
 */
package de.l2n.nhe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Cursor;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * Eingabe speichern, Eingabe laden and Homepage erstellen through the main window's buttons.
 */
@Timeout(120)
class SaveLoadGenerateTest {

    /**
     * Mixes umlauts, ß, an ampersand, angle brackets, double quotes and a newline, so one value
     * checks both that save and load keep these characters and that generation turns each into an
     * HTML entity and the newline into <br>.
     */
    static final String SPECIAL = "Bäume & <Sträucher> \"groß\"\nzweite Zeile";
    /**
     * The order must match what getLanguageNames reports after fill, which the first test asserts
     * as Deutsch then English; set and both rely on the same order.
     */
    private static final List<String> LANGUAGES = List.of("Deutsch", "English");

    /**
     * JUnit creates a new directory for each test, so saved files and generated sites never meet
     * across tests.
     */
    @TempDir
    Path tmp;

    private MainPanel main;

    @BeforeEach
    void start() {
        // Every test starts from a new main window, and the load step starts a second one.
        main = Gui.start();
    }

    /**
     * Writes the German and the English value of one key in a single call, in LANGUAGES order.
     */
    private static void set(Page page, String key, String de, String en) {
        page.getValues(key).setValues(LANGUAGES, new String[] { de, en });
    }

    private static I18nString both(String de, String en) {
        return new I18nString(LANGUAGES, List.of(de, en));
    }

    /** Fills languages, every page and the tree as a user would through the dialogs. */
    static void fill() {
        NHE nhe = NHE.getInstance();
        // The 40 by 20 image size set here is what the English menu page must contain.
        nhe.getLanguagePage().addLanguage(new Language("English", "english.png"), 0);
        nhe.getLanguagePage().setValue("Bildbreite", "40");
        nhe.getLanguagePage().setValue("Bildhoehe", "20");
        StartPage start = (StartPage) nhe.getPage(Page.PAGE_START);
        set(start, StartPage.KEY_PAGE_NAME, "Start", "Home");
        set(start, StartPage.KEY_HEADLINE, "Willkommen", "Welcome");
        set(start, StartPage.KEY_TEXT_ABOVE, SPECIAL, "above");
        set(start, StartPage.KEY_TEXT_BELOW, "unten", "below");
        // Picture name and size are set without a language, so one value serves every language.
        start.setValue(StartPage.KEY_PICTURE_NAME, "start.jpg");
        start.setValue(StartPage.KEY_PICTURE_WIDTH, "300");
        start.setValue(StartPage.KEY_PICTURE_HEIGHT, "200");
        start.getFontHeadline().setFont("Verdana");
        start.getFontHeadline().setTextSize("20");
        TextPage text = (TextPage) nhe.getPage(Page.PAGE_TEXT);
        set(text, TextPage.KEY_PAGE_NAME, "Über mich", "About");
        set(text, TextPage.KEY_HEADLINE, "Lebenslauf", "Life");
        set(text, TextPage.KEY_BACK_TO_MENU, "nach oben", "top");
        text.getSections().addHeadline(both("Anfang", "Beginning"), -1);
        // Text 0 is the section whose headline was just added, and it holds SPECIAL for the
        // round-trip check.
        text.getSections().getText(0).setValues(LANGUAGES, new String[] { SPECIAL, "text" });
        text.getFontPartText().setTextColor("336699");
        ContactPage contact = (ContactPage) nhe.getPage(Page.PAGE_CONTACT);
        set(contact, ContactPage.KEY_PAGE_NAME, "Kontakt", "Contact");
        set(contact, ContactPage.KEY_PAGE_HEADLINE, "Schreiben Sie", "Write");
        set(contact, ContactPage.KEY_PAGE_TEXT, "Post an <mich>", "Mail");
        DataPage data = (DataPage) nhe.getPage(Page.PAGE_DATA);
        // With small pictures 120 wide and 80 high, the portrait picture baum gets its thumbnail
        // as width=80 height=120 and the landscape moos as width=120 height=80.
        data.setValue(DataPage.KEY_PIC_SIZE_SMALL_WIDTH, "120");
        data.setValue(DataPage.KEY_PIC_SIZE_SMALL_HEIGHT, "80");
        data.setValue(DataPage.KEY_PIC_SIZE_LARGE_WIDTH, "600");
        data.setValue(DataPage.KEY_PIC_SIZE_LARGE_HEIGHT, "400");
        set(nhe.getPage(Page.PAGE_MENU), MenuPage.KEY_PHOTO_ENTRY, "Fotos:", "Photos:");
        Page general = nhe.getPage(Page.PAGE_GENERAL);
        set(general, GeneralPage.KEY_HOMEPAGE_TITLE, "Meine Seite", "My page");
        set(general, GeneralPage.KEY_GUESTBOOK_MENU, "Gästebuch", "Guestbook");
        general.setValue(GeneralPage.KEY_KEYWORDS, "Fotos, Natur");
        general.setValue(GeneralPage.KEY_GUESTBOOK_LINK, "http://gb.example/");
        general.setValue(GeneralPage.KEY_COUNTER_LINK, "http://counter.example/");

        // addChild returns the new node, which allows chaining; this builds Natur > Wald, and wald
        // keeps the inner node for its two pictures.
        Node wald = Tree.getInstance().getRoot().addChild(both("Natur", "Nature")).addChild(both("Wald", "Forest"));
        // A picture node's name is a single file name shared by all languages, unlike category
        // names.
        Node baum = wald.addChild(new I18nString(LANGUAGES, "baum.jpg"));
        baum.setPicText(both(SPECIAL, "a tree"));
        baum.setFormat(Node.FORMAT_PORTRAIT);
        wald.addChild(new I18nString(LANGUAGES, "moos.jpg")).setPicText(both("Moos", "moss"));
    }

    private void save(File file) {
        // The chooser answer must be registered before the click, because the button opens the
        // file dialog.
        Gui.onDialog(Gui.choose(file));
        Gui.click(main, "Eingabe speichern");
    }

    /** Chooses file for the button and notes the message that follows. */
    private void chooseFailing(String button, File file, List<Object> messages) {
        // The message handler is registered inside the file dialog's handler, before the file is
        // chosen, because choosing starts the failing operation whose error message opens the next
        // dialog.
        Gui.onDialog(d -> {
            Gui.onDialog(Gui.message(messages));
            Gui.choose(file).accept(d);
        });
        Gui.click(main, button);
    }

    @Test
    void savedInputLoadsBackUnchanged() throws IOException {
        fill();
        File first = tmp.resolve("eingabe.nhe").toFile();
        save(first);

        // Loading goes through a newly started window, as when a user reopens the editor.
        main = Gui.start();
        Gui.onDialog(Gui.choose(first));
        Gui.click(main, "Eingabe laden");

        NHE nhe = NHE.getInstance();
        assertEquals(LANGUAGES, nhe.getLanguageNames());
        assertEquals("english.png", nhe.getLanguages().get(1).getFilename());
        assertEquals(SPECIAL, nhe.getPage(Page.PAGE_START).getValue("Deutsch", StartPage.KEY_TEXT_ABOVE));
        assertEquals("Verdana", ((StartPage) nhe.getPage(Page.PAGE_START)).getFontHeadline().getFont());
        TextPage text = (TextPage) nhe.getPage(Page.PAGE_TEXT);
        assertEquals("Beginning", text.getSections().getHeadline(0).getValue("English"));
        assertEquals(SPECIAL, text.getSections().getText(0).getValue("Deutsch"));
        Node baum = Tree.getInstance().getRoot().getChild("Natur").getChild("Wald").getChild("baum.jpg");
        assertEquals(SPECIAL, baum.getPicText().getValue("Deutsch"));
        assertEquals(Node.FORMAT_PORTRAIT, baum.getFormat());
        // The first AWT list of the main window shows the top-level categories, and after loading
        // it holds just Natur.
        assertEquals(List.of("Natur"), Gui.items(Gui.all(main, java.awt.List.class).get(0)));

        // Alles andere: ein zweites Speichern schreibt dieselbe Datei
        File second = tmp.resolve("zweimal.nhe").toFile();
        // Saving the loaded data and comparing the file with the first one as text covers every
        // value that is not asserted one by one.
        save(second);
        assertEquals(Files.readString(first.toPath()), Files.readString(second.toPath()));

        // Fehler beim Speichern und Laden werden gemeldet, die Eingabe bleibt
        List<Object> messages = new ArrayList<>();
        // The directory "fehlt" is never created, so the save fails; the next line loads a file
        // that does not exist.
        chooseFailing("Eingabe speichern", tmp.resolve("fehlt").resolve("eingabe.nhe").toFile(), messages);
        chooseFailing("Eingabe laden", tmp.resolve("fehlt.nhe").toFile(), messages);
        assertEquals(List.of("Fehler beim Speichern der Eingabe!", "Fehler beim Laden der Eingabe!"), messages);
        // After a failure the wait cursor must be reset, and the language list and the category
        // list must stay as they were.
        assertEquals(Cursor.DEFAULT_CURSOR, main.getCursor().getType());
        assertEquals(LANGUAGES, nhe.getLanguageNames());
        assertEquals(List.of("Natur"), Gui.items(Gui.all(main, java.awt.List.class).get(0)));
    }

    private String read(Path dir, String name) throws IOException {
        return Files.readString(dir.resolve(name));
    }

    @Test
    void homepageHasEveryPageOfEveryLanguage() throws IOException {
        fill();
        Path site = tmp.resolve("site");
        Files.createDirectory(site);
        // Here the chooser is given the target directory, not a file.
        Gui.onDialog(Gui.choose(site.toFile()));
        Gui.click(main, "Homepage erstellen");

        // The frame page points at the German menu, the first language.
        assertTrue(read(site, "index.htm").contains("src=\"Daten/Deutsch.menue.htm\""));
        assertTrue(read(site, "robots.txt").contains("Disallow: /Daten/"));
        Path data = site.resolve("Daten");
        for (String lang : LANGUAGES) {
            // Each language gets these five pages, and the five style sheets are shared by all
            // languages.
            for (String page : new String[] { "start", "text", "kontakt", "menue", "menue0" }) {
                assertTrue(Files.exists(data.resolve(lang + "." + page + ".htm")), lang + page);
            }
        }
        for (String css : new String[] { "start.css", "text.css", "kontakt.css", "daten.css", "menue.css" }) {
            assertTrue(Files.exists(data.resolve(css)), css);
        }
        assertTrue(read(data, "Deutsch.start.htm").contains(
                "B&auml;ume &amp; &lt;Str&auml;ucher&gt; &quot;gro&szlig;&quot;<br>\nzweite Zeile"));
        // The category link uses the German node name Wald in the file name but the English text
        // Forest as the link label.
        assertTrue(read(data, "English.menue0.htm").contains("href=\"English.Wald.htm\" target=\"data\">Forest</a>"));
        assertTrue(read(data, "English.menue.htm").contains("width=\"40\" height=\"20\""));

        String thumbnails = read(data, "Deutsch.Wald.htm");
        // Thumbnails live in Kleinbilder with "Klein" added to the base name.
        assertTrue(thumbnails.contains("<a href=\"Deutsch.baum.htm\"><img src=\"../Kleinbilder/baumKlein.jpg\" width=80 height=120>"));
        assertTrue(thumbnails.contains("<img src=\"../Kleinbilder/moosKlein.jpg\" width=120 height=80>"));
        String baum = read(data, "English.baum.htm");
        // Wald holds only two pictures, so the previous arrow and the next arrow of baum both lead
        // to moos.
        assertTrue(baum.contains("<a href=English.moos.htm><img class=\"grossbild\" src=\"../Grossbilder/lp.gif\""));
        assertTrue(baum.contains("<a href=English.moos.htm><img class=\"grossbild\" src=\"../Grossbilder/rp.gif\""));
        // The back link jumps to anchor bz0 on the category page, the anchor of the first
        // thumbnail.
        assertTrue(baum.contains("<a href=English.Wald.htm#bz0>"));
        assertTrue(read(data, "Deutsch.moos.htm").contains("Moos<br>"));
        for (String arrow : new String[] { "lp.gif", "rp.gif" }) {
            // Generation must also write the two arrow images, and neither may be empty.
            assertTrue(Files.size(site.resolve("Grossbilder").resolve(arrow)) > 0);
        }
    }
}
