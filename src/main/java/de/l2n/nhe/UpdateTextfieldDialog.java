/*
 * Modal dialog for editing an I18nString, with either one field or wrapped area per language,
 * prefilled with that language's value, or a single field prefilled with the first value.
 * Constructors build the component arrays, then initDialog lays them out. showDialog blocks until
 * the dialog closes. OK (or Enter in single-line fields) goes through okay into save, which writes
 * the texts back into the passed I18nString before closing, while Abbruch closes without writing.
 */
package de.l2n.nhe;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class UpdateTextfieldDialog extends JDialog implements ActionListener, KeyListener {
    private boolean isOK = false;
    private final JButton okButton = new JButton("OK");
    private final JButton cancelButton = new JButton("Abbruch");
    private final JTextComponent[] textFields;
    private final JLabel[] labels;
    private final I18nString values;
    private final List<Language> languages;

    private final boolean firstNotEmpty;
    private final boolean useTextFields;

    public UpdateTextfieldDialog(final JFrame parentFrame, final String title,
	    final List<Language> languages, final I18nString values, final boolean useTextFields, final boolean firstNotEmpty) {
	super(parentFrame, title, true);
	this.languages = languages;
	this.values = values;
	final int n = languages.size();
	// The array's runtime type follows useTextFields, and each element below is created under the
	// same flag, so the stores always match it.
	this.textFields = useTextFields ? new JTextField[n] : new JTextArea[n];
	this.labels = new JLabel[n];
	this.firstNotEmpty = firstNotEmpty;
	this.useTextFields = useTextFields;
	for (int i = 0; i < n; i++) {
	    final String lang = languages.get(i).getLang();
	    this.labels[i] = new JLabel(lang);
	    this.textFields[i] = useTextFields ? new JTextField(60) : new JTextArea(8, 60);
	    // Index i ties label, component and languages entry together, and save depends on that
	    // same order to write each text back.
	    this.textFields[i].setText(values.getValue(lang));
	    this.textFields[i].setEditable(true);
	    if (!useTextFields)
		((JTextArea) this.textFields[i]).setLineWrap(true);
	}
	initDialog();
    }

    public UpdateTextfieldDialog(final Dialog parentFrame, final String title,
	    final List<Language> languages, final I18nString values, final boolean useTextFields, final boolean firstNotEmpty) {
	super(parentFrame, title, true);
	this.languages = languages;
	this.values = values;
	final int n = languages.size();
	this.textFields = useTextFields ? new JTextField[n] : new JTextArea[n];
	this.labels = new JLabel[n];
	this.firstNotEmpty = firstNotEmpty;
	this.useTextFields = useTextFields;
	for (int i = 0; i < n; i++) {
	    final String lang = languages.get(i).getLang();
	    this.labels[i] = new JLabel(lang);
	    this.textFields[i] = useTextFields ? new JTextField(60) : new JTextArea(8, 60);
	    this.textFields[i].setText(values.getValue(lang));
	    this.textFields[i].setEditable(true);
	    if (!useTextFields)
		((JTextArea) this.textFields[i]).setLineWrap(true);
	}
	initDialog();
    }
    
    public UpdateTextfieldDialog(final JFrame parentFrame, final String title,
	    final List<Language> languages, final I18nString values, final boolean useTextFields, final boolean firstNotEmpty, final String tfIdentifier) {
	super(parentFrame, title, true);
	this.values = values;
	this.languages = languages;
	// The single component stands for every language, because save copies its one text into all
	// languages.
	this.textFields = useTextFields ? new JTextField[1] : new JTextArea[1];
	this.textFields[0] = useTextFields ? new JTextField(20) : new JTextArea(8, 60);
	this.textFields[0].setText(values.getFirstValue());
	this.textFields[0].setEditable(true);
	
	this.labels = new JLabel[1];
	this.labels[0] = new JLabel(tfIdentifier);
	
	this.firstNotEmpty = firstNotEmpty;
	this.useTextFields = useTextFields;
	initDialog();
    }

    /**
     * The dialog is modal, so setVisible returns only after dispose; isOK is true only if okay got
     * past its empty check.
     */
    public boolean showDialog() {
	this.setVisible(true);
	return isOK;
    }

    public void initDialog() {
	JPanel contentPane = new JPanel();
	GridBagConstraints gbc = new GridBagConstraints();

	contentPane.setLayout(new GridBagLayout());
	JPanel buttonPane = new JPanel();
	buttonPane.setLayout(new GridLayout(1, 2, 10, 0));
	buttonPane.add(okButton);
	buttonPane.add(cancelButton);
	okButton.addActionListener(this);
	cancelButton.addActionListener(this);

	// REMAINDER ends the row after each component, so labels, inputs and the button row stack in
	// one column.
	gbc.gridwidth = GridBagConstraints.REMAINDER;

	for (int i = 0; i < labels.length; i++) {

	    gbc.gridheight = 2;
	    gbc.insets = new Insets(10, 5, 10, 5);
	    contentPane.add(labels[i], gbc);
	    // Every input gets this listener, but keyReleased acts only for text fields, so Enter
	    // still inserts line breaks in text areas.
	    textFields[i].addKeyListener(this);
	    gbc.insets = new Insets(0, 5, 10, 5);

	    if (useTextFields) {
		gbc.gridheight = 2;
		contentPane.add(textFields[i], gbc);
	    } else {
		// Text areas sit in a scroll pane with no horizontal bar, so long content scrolls
		// vertically instead of widening the dialog.
		gbc.gridheight = 5;
		JPanel p = new JPanel();
		p.add(new JScrollPane(textFields[i],
			JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
			JScrollPane.HORIZONTAL_SCROLLBAR_NEVER));
		contentPane.add(p, gbc);
	    }
	}
	gbc.gridheight = 2;
	contentPane.add(buttonPane, gbc);
	this.setContentPane(contentPane);
	this.pack();
    }

    public void actionPerformed(ActionEvent event) {
	if (event.getSource() == okButton) {
	    okay();
	} else if (event.getSource() == cancelButton) {
	    this.dispose();
	}
    }

    private void okay() {
	// With firstNotEmpty, an empty first input makes OK do nothing, so nothing is saved and the
	// dialog stays open; a field holding only spaces counts as filled.
	if (firstNotEmpty) {
	    if (textFields[0].getText().isEmpty()) {
		return;
	    }
	}
	save();
	isOK = true;
	this.dispose();
    }

    private void save() {
	// A single component means one text for all languages, e.g. languages de and en with "X" both
	// get "X".
	if (textFields.length == 1) {
	    for (int i = 0; i < languages.size(); i++) {
		values.setValue(languages.get(i).getLang(),
			textFields[0].getText());
	    }
	    return;
	}
	// Needs at least as many components as languages, which the per-language constructors
	// guarantee by sizing both from languages.
	for (int i = 0; i < languages.size(); i++) {
	    values.setValue(languages.get(i).getLang(), textFields[i].getText());
	}
    }

    @Override
    public void keyPressed(KeyEvent e) {
    }

    @Override
    public void keyReleased(KeyEvent e) {
	// Enter confirms only in single-line fields and passes the same firstNotEmpty check as the OK
	// button.
	if (e.getKeyCode() == KeyEvent.VK_ENTER && useTextFields) {
	    okay();
	}
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

}
