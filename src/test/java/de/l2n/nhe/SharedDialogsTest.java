/*
 * Opens page dialogs from the main window and checks the shared font dialog, the per-language text
 * dialog and the main window's insert dialog. Setup adds English, so every text dialog shows one
 * field per language. Nested Gui.onDialog calls follow the nesting of the dialogs: the outer
 * handler runs in the page dialog and registers the inner answer before it clicks the button that
 * opens the inner dialog. Results are read afterwards from the ContactPage and from the Tree
 * singleton.
 */
package de.l2n.nhe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Choice;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The font dialog and the per-language text dialog, as the page dialogs and the main window open
 * them.
 */
@Timeout(120)
class SharedDialogsTest {

    private MainPanel main;
    private ContactPage contact;

    @BeforeEach
    void start() {
        main = Gui.start();
        // With Deutsch and English, a text dialog has the two labels that are asserted later.
        NHE.getInstance().getLanguagePage().addLanguage(new Language("English", "en.png"), 0);
        contact = (ContactPage) NHE.getInstance().getPage(Page.PAGE_CONTACT);
    }

    @Test
    void fontDialogStoresOnOkAndKeepsTheFontOnCancel() {
        // The first font dialog fills all fields and confirms with OK. The second changes the size
        // to 30 and cancels, so the final size of 14 shows that cancelling keeps the stored font.
        Gui.onDialog(d -> {
            Gui.onDialog(f -> {
                List<JTextField> fields = Gui.all(f, JTextField.class);
                // Going by the final assertion, fields 0, 1 and 2 are background colour, text
                // colour and text size, and the two choices are font and weight.
                fields.get(0).setText("eeeeee");
                fields.get(1).setText("333333");
                fields.get(2).setText("14");
                Gui.all(f, Choice.class).get(0).select("Verdana");
                Gui.all(f, Choice.class).get(1).select("700");
                Gui.click(f, "OK");
            });
            Gui.click(d, "Font der Überschrift");
            Gui.onDialog(f -> {
                Gui.all(f, JTextField.class).get(2).setText("30");
                Gui.click(f, "Abbruch");
            });
            Gui.click(d, "Font der Überschrift");
            Gui.click(d, "Schließen");
        });
        Gui.click(main, "Kontaktseite");
        TypeFont font = contact.getFontHeadline();
        assertEquals(List.of("eeeeee", "333333", "14", "Verdana", "700"), List.of(font.getBackgroundColor(),
                font.getTextColor(), font.getTextSize(), font.getFont(), font.getWeight()));
    }

    private static void enter(JTextComponent field) {
        // Only a KEY_RELEASED event for Enter is sent, straight to the field, without a press or
        // typed event.
        field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
                KeyEvent.VK_ENTER, '\n'));
    }

    /** Types into the first field and presses Enter; a dialog still open is cancelled. */
    private static boolean typeAndEnter(JDialog t, String text) {
        // Returns true when Enter left the dialog open, and cancels it in that case so the outer
        // handler can go on.
        JTextComponent field = Gui.all(t, JTextComponent.class).get(0);
        field.setText(text);
        enter(field);
        boolean open = t.isShowing();
        if (open) {
            Gui.click(t, "Abbruch");
        }
        return open;
    }

    @Test
    void textDialogHasAFieldPerLanguageAndConfirmsOnlyOnOkOrEnter() {
        List<String> labels = new ArrayList<>();
        List<Boolean> stayedOpen = new ArrayList<>();
        Gui.onDialog(d -> {
            Gui.onDialog(t -> {
                for (JLabel label : Gui.all(t, JLabel.class)) {
                    labels.add(label.getText());
                }
                // The first answer fills the German and English fields; the cancelled "verworfen"
                // that follows must not replace "Kontakt".
                Gui.answer("Kontakt", "Contact").accept(t);
            });
            Gui.click(d, "Name der Seite");
            Gui.onDialog(t -> {
                Gui.all(t, JTextComponent.class).get(0).setText("verworfen");
                Gui.click(t, "Abbruch");
            });
            Gui.click(d, "Name der Seite");
            // Enter bestaetigt ein einzeiliges Feld, in einem Textbereich bleibt er ein Zeilenumbruch
            Gui.onDialog(t -> typeAndEnter(t, "Hallo"));
            Gui.click(d, "Überschrift");
            // The page text is a text area, so Enter stays a line break, the dialog is cancelled,
            // the text stays empty and stayedOpen records true.
            Gui.onDialog(t -> stayedOpen.add(typeAndEnter(t, "Zeile")));
            Gui.click(d, "Text");
            Gui.click(d, "Schließen");
        });
        Gui.click(main, "Kontaktseite");
        assertEquals(List.of("Deutsch", "English"), labels);
        assertEquals("Kontakt", contact.getValue("Deutsch", ContactPage.KEY_PAGE_NAME));
        assertEquals("Contact", contact.getValue("English", ContactPage.KEY_PAGE_NAME));
        assertEquals("Hallo", contact.getValue("Deutsch", ContactPage.KEY_PAGE_HEADLINE));
        assertEquals("", contact.getValue("Deutsch", ContactPage.KEY_PAGE_TEXT));
        assertEquals(List.of(true), stayedOpen);
    }

    @Test
    void requiredFirstFieldAndOneFieldForAllLanguages() {
        // Snapshot of the main window's AWT lists. "Einf" with index 0, 1 and 2 inserts under the
        // selection of the list before it, which builds Natur > Wald > baum.jpg.
        java.awt.List[] lists = Gui.all(main, java.awt.List.class).toArray(new java.awt.List[0]);
        List<Boolean> stayedOpen = new ArrayList<>();
        Gui.onDialog(d -> {
            // Only the second field (English) is filled, so OK is refused and the dialog stays
            // open; it is then cancelled and the tree stays empty.
            Gui.all(d, JTextComponent.class).get(1).setText("Nature");
            Gui.click(d, "OK");
            stayedOpen.add(d.isShowing());
            Gui.click(d, "Abbruch");
        });
        Gui.click(main, "Einf", 0);
        assertEquals(List.of(true), stayedOpen);
        assertTrue(Tree.getInstance().isEmpty());

        Gui.onDialog(Gui.answer("Natur", "Nature"));
        Gui.click(main, "Einf", 0);
        Gui.select(lists[0], 0);
        Gui.onDialog(Gui.answer("Wald", "Forest"));
        Gui.click(main, "Einf", 1);
        Gui.select(lists[1], 0);
        List<String> labels = new ArrayList<>();
        // A picture entry gets a single field labelled "Für alle Sprachen", and its one value is
        // stored for every language.
        Gui.onDialog((JDialog d) -> {
            for (JLabel label : Gui.all(d, JLabel.class)) {
                labels.add(label.getText());
            }
            Gui.answer("baum.jpg").accept(d);
        });
        Gui.click(main, "Einf", 2);
        assertEquals(List.of("Für alle Sprachen"), labels);
        I18nString picture = Tree.getInstance().getRoot().getChild("Natur").getChild("Wald").getChildren().get(0)
                .getData();
        assertEquals("baum.jpg", picture.getValue("English"));
        assertEquals("baum.jpg", picture.getValue("Deutsch"));
    }
}
