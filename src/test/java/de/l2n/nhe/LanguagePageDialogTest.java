/*
 * Drives the Sprachen dialog through a scripted series of deletes, inserts, a rename and two
 * moves. It then checks that the language list, the stored page values, the saved input file and
 * the generated site all show the same three languages in the same order. The whole dialog script
 * is one handler, queued before the button that opens the dialog is clicked. Once the dialog
 * closes, the input file and the site are written into a temporary folder and read back.
 */
package de.l2n.nhe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * Sprachen: the dialog's list, the language page and every stored text stay in step.
 */
@Timeout(120)
class LanguagePageDialogTest {

    @TempDir
    Path tmp;

    @Test
    void addDeleteRenameAndMoveKeepListPagesFileAndSiteInStep() throws IOException {
        // Gui.start gives a fresh program whose only language is Deutsch, so the picture width and
        // the first text section below are stored under that name and must follow it through the
        // rename.
        MainPanel main = Gui.start();
        NHE nhe = NHE.getInstance();
        LanguagePage languagePage = nhe.getLanguagePage();
        languagePage.setValue(LanguagePage.KEY_PICTURE_WIDTH, "40");
        TextPage text = (TextPage) nhe.getPage(Page.PAGE_TEXT);
        text.getSections().addHeadline(new I18nString(List.of("Deutsch"), List.of("Anfang")), -1);
        text.getSections().getText(0).setValue("Deutsch", "Erster Abschnitt");
        List<String> shown = new ArrayList<>();
        List<Object> messages = new ArrayList<>();

        Gui.onDialog(d -> {
            java.awt.List list = Gui.all(d, java.awt.List.class).get(0);
            List<JTextField> fields = Gui.all(d, JTextField.class);
            // Die letzte Sprache bleibt
            Gui.select(list, 0);
            Gui.click(d, "Löschen");
            assertEquals(List.of("Deutsch"), nhe.getLanguageNames());

            // Inside the handler every click already runs on the event thread, so the answer
            // dialog that Einfügen opens is handled by the modal dialog's own event loop while
            // doClick waits.
            Gui.onDialog(Gui.answer("English", "en.png"));
            Gui.click(d, "Einfügen");
            Gui.onDialog(Gui.answer("Francais", "fr.png"));
            // deselect fires no item event, so the dialog only sees the empty selection when
            // Einfügen reads the list; with Deutsch still selected, Francais would land between
            // Deutsch and English.
            list.deselect(0);
            Gui.click(d, "Einfügen");
            assertEquals(List.of("Deutsch", "English", "Francais"), nhe.getLanguageNames());
            Gui.select(list, 0);
            Gui.onDialog(Gui.answer("Italiano", "it.png"));
            Gui.click(d, "Einfügen");
            assertEquals(List.of("Deutsch", "Italiano", "English", "Francais"), Gui.items(list));
            assertEquals(Gui.items(list), nhe.getLanguageNames());

            Gui.select(list, 1);
            Gui.click(d, "Löschen");
            assertEquals(List.of("Deutsch", "English", "Francais"), nhe.getLanguageNames());

            Gui.select(list, 0);
            Gui.onDialog(Gui.answer("German", "de.png"));
            Gui.click(d, "Editieren");
            assertEquals("40", languagePage.getValues(LanguagePage.KEY_PICTURE_WIDTH).getFirstValue());

            // Fields 2 and 3 hold the 1-based from and to positions: 3 to 1 takes Francais from
            // German, English, Francais to the front.
            fields.get(2).setText("3");
            fields.get(3).setText("1");
            Gui.click(d, "Verschieben");
            // With three languages, position 4 is out of range, so this move opens a message
            // dialog and leaves the order unchanged.
            fields.get(2).setText("4");
            Gui.onDialog(Gui.message(messages));
            Gui.click(d, "Verschieben");
            // Fields 0 and 1 take the picture width and height; 44 and 22 turn up in
            // Francais.menue.htm below.
            fields.get(0).setText("44");
            fields.get(1).setText("22");
            shown.addAll(Gui.items(list));
            Gui.click(d, "Schließen");
        });
        Gui.click(main, "Sprachen");

        assertEquals(List.of("Francais", "German", "English"), shown);
        assertEquals(shown, nhe.getLanguageNames());
        assertEquals("de.png", nhe.getLanguages().get(1).getFilename());
        assertEquals(List.of("Die Indizes müssen Werte zwischen 1 und 3 sein!"), messages);
        // The headline stored under Deutsch is now found under German, so the rename carried the
        // section texts along.
        assertEquals("Anfang", text.getSections().getHeadline(0).getValue("German"));

        Path file = tmp.resolve("sprachen.nhe");
        Gui.onDialog(Gui.choose(file.toFile()));
        Gui.click(main, "Eingabe speichern");
        String saved = Files.readString(file);
        // Each language is saved as a Sprache element with its name and picture file, in list
        // order; neither the deleted Italiano nor the old name Deutsch remains.
        assertTrue(saved.contains("<Sprache name=\"Francais\" bild=\"fr.png\"></Sprache>\n"
                + "<Sprache name=\"German\" bild=\"de.png\"></Sprache>\n<Sprache name=\"English\" bild=\"en.png\">"));
        assertFalse(saved.contains("Italiano"));
        assertFalse(saved.contains("Deutsch"));

        Path site = tmp.resolve("site");
        Files.createDirectory(site);
        Gui.onDialog(Gui.choose(site.toFile()));
        Gui.click(main, "Homepage erstellen");
        Path data = site.resolve("Daten");
        String germanText = Files.readString(data.resolve("German.text.htm"));
        assertTrue(germanText.contains("<h2 id=\"u0\">Anfang</h2>\n  <p>\nErster Abschnitt\n"));
        assertTrue(Files.readString(data.resolve("Francais.menue.htm")).contains("width=\"44\" height=\"22\""));
        assertFalse(Files.exists(data.resolve("Italiano.start.htm")));
        assertTrue(Files.readString(site.resolve("index.htm")).contains("Daten/Francais.start.htm"));
    }
}
