package de.l2n.nhe;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * @see PageDialog
 */
public class DataPageDialog extends PageDialog implements ActionListener {

    /** Referenz auf Datenseite zur Aktualisierung der Daten */
    private final DataPage dataPage;

    /** Font der Ueberschrift */
    private final JButton buttonFontHeadline = new JButton("Font der \u00dcberschrift");

    /** Font des normalen Textes  */
    private final JButton buttonFontText = new JButton("Font des normalen Textes");

    /** Dialog beenden */
    private final JButton buttonClose = new JButton("Schlie\u00dfen");

    /** Bildgr&ouml;&szlig;en der Kleinbilder und Gro&szlig;bilder */
    private final JTextField[] tfPicSizes = new JTextField[4]; // 4 Bildgroessen


    /**
     * @param mainPanel main panel
     * @param dataPage Datenseite mit Bildbeschreibungen
     * @param title Titel des Dialogs
     */
    public DataPageDialog(JFrame mainPanel, DataPage dataPage, String title) {
        super(mainPanel, title);
        this.dataPage = dataPage;
        // initDialog creates the text fields in tfPicSizes, so fillFields must come after it.
        initDialog();
        fillFields();
        setVisible(true);
    }

    /**
     * F&uuml;lle die Textfelder mit den Bildgr&ouml;&szlig;en.
     */
    private void fillFields() {
        // The sizes are read with the first language as argument, as in ContactPageDialog.
        String language = NHE.getInstance().getFirstLanguage();
        // Indices 0 to 3 follow the label order in initDialog and the order in save.
        tfPicSizes[0].setText(dataPage.getValue(language, DataPage.KEY_PIC_SIZE_SMALL_WIDTH));
        tfPicSizes[1].setText(dataPage.getValue(language, DataPage.KEY_PIC_SIZE_SMALL_HEIGHT));
        tfPicSizes[2].setText(dataPage.getValue(language, DataPage.KEY_PIC_SIZE_LARGE_WIDTH));
        tfPicSizes[3].setText(dataPage.getValue(language, DataPage.KEY_PIC_SIZE_LARGE_HEIGHT));
    }

    /**
     * Initialisiere den Inhalt des Dialogs.
     */
    private void initDialog() {

        JPanel cp = new JPanel();
        JLabel[] labels = { new JLabel("Kleinbildbreite"),
                new JLabel("Kleinbildh\u00f6he"),
                new JLabel("Gro\u00dfbildbreite"),
                new JLabel("Gro\u00dfbildh\u00f6he")
        };

        GridBagConstraints gbc = new GridBagConstraints();
        cp.setLayout(new GridBagLayout());

        // Textfelder (fuer die vier Bildgroessen) im GridBagLayout anordnen
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 2;
        for(int i=0; i<4; i++) {
            gbc.insets = new Insets(5, 5, 5, 5);
            cp.add(labels[i], gbc);
            gbc.insets = new Insets(5, 5, 25, 5);
            tfPicSizes[i] = new JTextField(6);
            cp.add(tfPicSizes[i], gbc);
        }
        // The first font button keeps the 25-pixel bottom inset from the last size field.
        cp.add(buttonFontHeadline, gbc);
        cp.add(buttonFontText, gbc);
        gbc.insets = new Insets(5, 5, 5, 5);
        cp.add(buttonClose, gbc);

        // ActionListener fuer die Buttons registrieren
        buttonFontHeadline.addActionListener(this); // Font der Ueberschrift setzen
        buttonFontText.addActionListener(this);     // Font des normalen Textes setzen
        buttonClose.addActionListener(this);        // Dialog schliessen

        setContentPane(cp);
        pack();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(ActionEvent e) {

        Object source = e.getSource();

        if(source == buttonFontHeadline) { // Font der Ueberschrift setzen
            new FontDialog(this, "Font der \u00dcberschrift", dataPage.getFontHeadline());
        }
        else if(source == buttonFontText) { // Font des normalen Textes setzen
            new FontDialog(this, "Font des Normaltextes", dataPage.getFontText());
        }
        else if(source == buttonClose) { // Dialog schliessen
            // Typed sizes reach the page only here, when the dialog is closed with this button.
            save();
            dispose();
        }
    }

    /**
     * Speichere die geaenderten Bildgroessen.
     */
    @Override
    protected void save() {
        // Text is stored as typed. generateSmallPhotoPages trims the small sizes, but
        // generateStylesheet passes the large sizes to Integer.parseInt without trim, so spaces or
        // letters there throw NumberFormatException.
        dataPage.setValue(DataPage.KEY_PIC_SIZE_SMALL_WIDTH, tfPicSizes[0].getText());
        dataPage.setValue(DataPage.KEY_PIC_SIZE_SMALL_HEIGHT, tfPicSizes[1].getText());
        dataPage.setValue(DataPage.KEY_PIC_SIZE_LARGE_WIDTH, tfPicSizes[2].getText());
        dataPage.setValue(DataPage.KEY_PIC_SIZE_LARGE_HEIGHT, tfPicSizes[3].getText());
    }
}
