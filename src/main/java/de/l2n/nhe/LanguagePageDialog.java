/*
 * Lets the user edit a language page: it loads the picture width and height and the language names
 * from a LanguagePage into text fields and an AWT list, then adds, deletes, edits and reorders
 * languages on button presses. Each list change is applied at once both to the visible list and to
 * the LanguagePage at the same index, so the two must stay in the same order. Width and height go
 * back to the page only when the close button runs save. The constructor builds and packs the
 * layout, fills the fields, then shows the dialog.
 */
package de.l2n.nhe;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class LanguagePageDialog extends PageDialog implements ActionListener {

    /**
     * Column count used for the width and height fields.
     */
    private static final int TEXT_FIELD_WIDTH = 6;

    private final LanguagePage languagePage;

    /**
     * Shows ten rows; its item order mirrors languagePage's language order, which the handlers
     * rely on when they pass a list index to the page.
     */
    private final List listLanguages = new List(10);
    private final JButton buttonListAdd = new JButton("Einfügen");
    private final JButton buttonListDelete = new JButton("Löschen");
    private final JButton buttonListEdit = new JButton("Editieren");
    private final JButton buttonListMove = new JButton("Verschieben");
    private final JButton buttonClose = new JButton("Schließen");

    /**
     * The two 1-based position entries for moving a language, created in initDialog.
     */
    private final JTextField[] tfMove = new JTextField[2];
    private final JTextField tfHeight = new JTextField(TEXT_FIELD_WIDTH);
    private final JTextField tfWidth = new JTextField(TEXT_FIELD_WIDTH);

    public LanguagePageDialog(final JFrame mainPanel,
            final LanguagePage languagePage, final String title) {
        super(mainPanel, title);
        this.languagePage = languagePage;
        // The layout is built and packed before fillFields puts in the values, and setVisible
        // comes last so the dialog first appears already filled.
        this.initDialog();
        this.fillFields();
        this.setVisible(true);
    }

    private void fillFields() {
        for (final Language lang : this.languagePage.getLanguages()) {
            this.listLanguages.add(lang.getLang());
        }
        // Width and height are read for the first language only, while save writes them back
        // without naming a language.
        final String language = NHE.getInstance().getFirstLanguage();
        this.tfHeight.setText(this.languagePage.getValue(language,
                LanguagePage.KEY_PICTURE_HEIGHT));
        this.tfWidth.setText(this.languagePage.getValue(language,
                LanguagePage.KEY_PICTURE_WIDTH));
    }

    private void initDialog() {
        JPanel cp = new JPanel();
        GridBagConstraints constraints = new GridBagConstraints();

        cp.setLayout(new GridBagLayout());

        // REMAINDER puts every component on its own row, so the dialog is one column; a bottom
        // inset of 25 instead of 5 separates each group from the next.
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.gridheight = 2;
        constraints.weightx = 1.0;
        constraints.insets = new Insets(5, 5, 5, 5);
        cp.add(new JLabel("Bildbreite (Flaggen) in Pixeln"), constraints);
        constraints.insets = new Insets(5, 5, 25, 5);
        cp.add(this.tfWidth, constraints);
        constraints.insets = new Insets(5, 5, 5, 5);
        cp.add(new JLabel("Bildhöhe (Flaggen) in Pixeln"), constraints);
        constraints.insets = new Insets(5, 5, 25, 5);
        cp.add(this.tfHeight, constraints);

        constraints.insets = new Insets(5, 5, 5, 5);
        cp.add(new JLabel("Sprachen"), constraints);
        JPanel listPanel = new JPanel();
        listPanel.setLayout(new GridLayout(1, 1));
        listPanel.add(this.listLanguages);

        // The list panel fills its cell both ways over five rows; fill is reset to NONE so the
        // following button panels keep their preferred size.
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridheight = 5;
        cp.add(listPanel, constraints);
        constraints.fill = GridBagConstraints.NONE;
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(this.buttonListAdd);
        buttonPanel.add(this.buttonListDelete);
        buttonPanel.add(this.buttonListEdit);
        cp.add(buttonPanel, constraints);

        constraints.insets = new Insets(5, 5, 25, 5);
        JPanel moveButtonPanel = new JPanel();
        for (int i = 0; i < 2; i++) {
            this.tfMove[i] = new JTextField(2);
            moveButtonPanel.add(this.tfMove[i]);
        }
        moveButtonPanel.add(this.buttonListMove);
        cp.add(moveButtonPanel, constraints);

        cp.add(this.buttonClose, constraints);

        this.buttonClose.addActionListener(this);
        this.buttonListAdd.addActionListener(this);
        this.buttonListDelete.addActionListener(this);
        this.buttonListEdit.addActionListener(this);
        this.buttonListMove.addActionListener(this);
        this.setContentPane(cp);
        this.pack();
    }

    private void editLanguage() {
        int index = this.listLanguages.getSelectedIndex();

        // Without a selection there is nothing to edit.
        if (index == -1) {
            return;
        }

        // The old name is kept because the dialog works on lang itself and may change its name;
        // updateLanguageName needs the old name to find the entry.
        String formerName = this.listLanguages.getSelectedItem();
        Language lang = this.languagePage.getLanguage(formerName);

        boolean isOK = new UpdateLanguageDialog(this, "Sprache", lang)
                .showDialog();

        if (isOK) {
            // Replacing at the same index keeps the list aligned with the page's order.
            this.listLanguages.remove(index);
            this.listLanguages.add(lang.getLang(), index);
            this.languagePage.updateLanguageName(formerName, lang.getLang());
        }
    }

    private void addLanguage() {
        int index = this.listLanguages.getSelectedIndex();
        Language lang = new Language();

        boolean isOK = new UpdateLanguageDialog(this, "Sprache", lang)
                .showDialog();
        if (isOK) {
            // Without a selection the new language is appended; otherwise it goes right after the
            // selection, e.g. selected index 1 puts it at 2.
            if (index == -1) {
                this.listLanguages.add(lang.getLang());
            } else {
                this.listLanguages.add(lang.getLang(), index + 1);
            }
            // languagePage inserts after the index it gets, so the last index appends.
            this.languagePage.addLanguage(lang, index == -1 ? this.languagePage.getLanguages().size() - 1 : index);
        }
    }

    private void removeLanguage() {
        int index = this.listLanguages.getSelectedIndex();
        // Needs a selection and at least two entries, so the last remaining language cannot be
        // deleted.
        if (index == -1 || this.listLanguages.getItemCount() < 2) {
            return;
        }
        // The name is read before removal to find the language in languagePage.
        String item = this.listLanguages.getSelectedItem();

        this.listLanguages.remove(index);
        this.languagePage.removeLanguage(this.languagePage.getLanguage(item));
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        Object source = e.getSource();

        // Close stores width and height before disposing the dialog.
        if (source == this.buttonClose) {
            this.save();
            this.dispose();
        } else if (source == this.buttonListAdd) {
            this.addLanguage();
        } else if (source == this.buttonListDelete) {
            this.removeLanguage();
        } else if (source == this.buttonListEdit) {
            this.editLanguage();
        } else if (source == this.buttonListMove) {
            this.moveItemInList();
        }
    }

    /**
     * Moves the language at the first (1-based) index given in tfMove to the
     * second index. The position is updated in the list view and in the
     * language page.
     */
    private void moveItemInList() {
        String str1 = this.tfMove[0].getText().trim();
        String str2 = this.tfMove[1].getText().trim();

        // Only plain digit strings pass; empty fields, signs or spaces inside return without a
        // message.
        if (!str1.matches("[0-9]+") || !str2.matches("[0-9]+")) {
            return;
        }

        int count = this.listLanguages.getItemCount();
        int oldIndex = -1 + Integer.parseInt(str1);
        int newIndex = -1 + Integer.parseInt(str2);

        // With three languages, entries 1 and 3 give indices 0 and 2; an entry of 0 or 4 shows the
        // range error instead.
        if (oldIndex < 0 || newIndex < 0 || oldIndex >= count
                || newIndex >= count) {
            String errorMessage;

            if (count == 0) {
                errorMessage = "Die Liste ist leer!";
            } else {
                errorMessage = "Die Indizes müssen Werte zwischen 1 und "
                        + count + " sein!";
            }

            JOptionPane.showMessageDialog(this, errorMessage,
                    "Schwerer Tauschfehler",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        String item = this.listLanguages.getItem(oldIndex);

        // Removing and then inserting at newIndex moves the item there, e.g. [A,B,C] with 1 and 3
        // gives [B,C,A]; moveLanguage gets the same 0-based indices so the page follows.
        this.listLanguages.remove(oldIndex);
        this.listLanguages.add(item, newIndex);
        this.languagePage.moveLanguage(oldIndex, newIndex);
    }

    @Override
    protected void save() {
        // The raw field text is stored without checking that it is a number.
        this.languagePage.setValue(LanguagePage.KEY_PICTURE_WIDTH,
                this.tfWidth.getText());
        this.languagePage.setValue(LanguagePage.KEY_PICTURE_HEIGHT,
                this.tfHeight.getText());
    }
}
