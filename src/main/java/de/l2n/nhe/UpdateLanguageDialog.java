package de.l2n.nhe;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog zur Änderung einer Sprache. gleichzeitig fuer die Eingabe bei der
 * Erzeugung einer neuen Sprache verwendet. Da nur Sprache und Bild
 * einzugeben/aenderbar sind, dient dafuer die Klasse Language.
 * 
 */
public class UpdateLanguageDialog extends JDialog implements ActionListener {

    // Buttons
    private final JButton okButton = new JButton("OK");
    private final JButton cancelButton = new JButton("Abbruch");
    // Textfelder für Spracheinträge
    private final JTextField tfLang = new JTextField(20);
    private final JTextField tfFile = new JTextField(20);

    // Hält die zu bearbeitende Sprache
    private final Language language;

    // gibt an, ob die Eingabe mit einem druck auf OK bestätigt wurde
    private boolean isOK = false;

    /**
     * Konstruktor
     * 
     * @param owner
     *            Fensterbesitzer
     * @param title
     *            Fenstertitel
     * @param language
     *            Sprache, welche veraendert oder zur Speicherung der neuen
     *            Eingaben dienen soll
     */
    public UpdateLanguageDialog(JFrame owner, String title, Language language) {
        // The dialog is modal, so setVisible in showDialog blocks until dispose is called.
        super(owner, title, true);
        this.language = language;

        initDialog();
    }

    /**
     * Konstruktor
     * 
     * @param owner
     * @param title
     * @param language
     */
    public UpdateLanguageDialog(Dialog owner, String title, Language language) {
        // This is the same as the frame constructor, for when the dialog is opened from another
        // dialog.
        super(owner, title, true);
        this.language = language;

        initDialog();
    }

    /**
     * Zeigt den Dialog an.
     * 
     * @return true, wenn die Eingabe mit OK bestaetigt wurde, false sonst
     */
    public boolean showDialog() {
        // This call returns only after the dialog is closed by OK, Abbruch or the window control.
        setVisible(true);

        // wenn mit ok bestaetigt wurde, setze Werte in die
        // zugehoerige Sprache um
        if (isOK) {
            language.setLang(tfLang.getText());
            language.setFilename(tfFile.getText());
        }
        return isOK;
    }

    /**
     * Organisiert das Layout der Oberflaeche
     */
    public void initDialog() {
        JPanel cp = new JPanel();
        // Constraints fuer die Spalten
        GridBagConstraints constraints = new GridBagConstraints();
        cp.setLayout(new GridBagLayout());

        // Anordnung der sichtbaren Oberflaechenteile
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.gridheight = 2;
        constraints.insets = new Insets(5, 5, 5, 5);
        cp.add(new JLabel("Sprache"), constraints);

        constraints.insets = new Insets(5, 5, 25, 5);
        constraints.gridheight = 2;
        // The fields start with the current values, so for a new language they show whatever the
        // passed Language holds.
        tfLang.setText(language.getLang());
        tfLang.setEditable(true);
        cp.add(tfLang, constraints);

        constraints.insets = new Insets(5, 5, 5, 5);
        cp.add(new JLabel("Bilddatei"), constraints);

        constraints.insets = new Insets(5, 5, 25, 5);
        tfFile.setText(language.getFilename());
        tfFile.setEditable(true);
        cp.add(tfFile, constraints);

        // Buttons fuer Eingabebestaetigung und -abbruch
        constraints.insets = new Insets(5, 5, 5, 5);
        constraints.gridheight = 2;
        // Buttons in ein Panel packen
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridLayout(1, 2, 10, 0));
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);

        // ActionListener auf die Buttons
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        cp.add(buttonPanel, constraints);

        setContentPane(cp);
        pack();
    }

    /**
     * ActionListener fuer die Buttons
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == okButton) {
            // OK with an empty field keeps the dialog open. Whitespace-only input is not empty and
            // is accepted.
            if (tfLang.getText().isEmpty() || tfFile.getText().isEmpty()) {
                return;
            }
            // isOK ist wahr
            isOK = true;
            // beendet den Dialog
            this.dispose();
        } else if (e.getSource() == cancelButton) {
            // beendet Dialog, isOk ist falsch
            this.dispose();
        }
    }
}
