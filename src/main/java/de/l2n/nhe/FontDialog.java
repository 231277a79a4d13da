/*
 * Shows a modal dialog whose three text fields and two drop-down choices edit the background
 * colour, text colour, size, font and weight of a TypeFont. The constructor stores the TypeFont,
 * builds the controls, fills them from its getters and then makes the dialog visible; because the
 * dialog is modal, that call returns only once the dialog is disposed. OK copies each control's
 * current text or selection back through the TypeFont setters before closing, while Abbruch closes
 * without writing anything.
 */
package de.l2n.nhe;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FontDialog extends JDialog implements ActionListener {

	// ////////////////////////////////// DATENFELDER ///////////////////////////////////////

	private static final String[] TF_IDENTIFIER = { "Hintergrund", "Schriftfarbe", "Schriftart", "Schriftgr\u00f6\u00dfe", "Schriftgewicht" };

	private static final String[] FONTS = { "Arial", "Courier", "Helvetica", "Times", "Verdana" };

	private static final String[] WEIGHTS = { "100", "200", "300", "400", "500", "600", "700", "800", "900" };

	private final JTextField tfBackground = new JTextField(6);

	private final JTextField tfColor = new JTextField(6);

	private final JTextField tfSize = new JTextField(6);

	private final Choice chFont = new Choice();

	private final Choice chWeight = new Choice();

	private final JButton okButton = new JButton("OK");

	private final JButton cancelButton = new JButton("Abbruch");

	// Schriftart-Objekt: dort werden die Daten gespeichert
	private final TypeFont font;

	// ////////////////////////////// OEFFENTLICHE METHODEN /////////////////////////////////

	/**
	 * Erstellt einen neuen Dialog zum Aendern von Schrift-Effekten.
	 */
	public FontDialog(final Dialog owner, final String title, final TypeFont font) {
		super(owner, title, true);
		this.font = font;
		initDialog();
		setVisible(true);
	}

	// ////////////////////////////// PRIVATE METHODEN //////////////////////////////////////

	/**
	 * Initialisiert den Dialog.
	 */
	private void initDialog() {
		final JPanel cp = new JPanel();
		// Eleven rows: five label rows and five control rows from the loop below, plus one row for
		// the buttons.
		cp.setLayout(new GridLayout(11, 1, 10, 0));
		for (final String font : FONTS) {
			chFont.add(font);
		}
		for (final String weight : WEIGHTS) {
			chWeight.add(weight);
		}
		final Component[] comps = { tfBackground, tfColor, tfSize, chFont, chWeight };
		// The bound 5 must equal the length of both TF_IDENTIFIER and comps; each pass adds two
		// rows, first a label panel and then the control in its own panel.
		for (int i = 0; i < 5; i++) {
			JPanel p = new JPanel();
			p.add(new JLabel(TF_IDENTIFIER[i]));
			cp.add(p);
			p = new JPanel();
			p.add(comps[i]);
			cp.add(p);
		}
		final JPanel buttonPanel = new JPanel();
		final JPanel okButtonPanel = new JPanel();
		final JPanel cancelButtonPanel = new JPanel();
		okButtonPanel.add(okButton);
		cancelButtonPanel.add(cancelButton);
		buttonPanel.setLayout(new GridLayout(1, 2, 10, 10));
		buttonPanel.add(okButtonPanel);
		buttonPanel.add(cancelButtonPanel);
		cp.add(buttonPanel);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		// The choices are filled above first, so select can find the stored font and weight among
		// their items.
		tfBackground.setText(font.getBackgroundColor());
		tfColor.setText(font.getTextColor());
		chFont.select(font.getFont());
		tfSize.setText(font.getTextSize());
		chWeight.select(font.getWeight());
		setContentPane(cp);
		setSize(200, 400);
	}

	/**
	 * Wird aufgerufen, wenn der Dialog in Aktion getreten ist. Reagiert auf die Buttons.
	 */
	@Override
	public void actionPerformed(final ActionEvent e) {
		// Sources are compared by identity with the two buttons, the only components this dialog
		// listens to.
		if (e.getSource() == okButton) {
			save();
			dispose();
		} else if (e.getSource() == cancelButton) {
			dispose();
		}
	}

	/**
	 * Speichert sinnvolle Daten in das Schriftart-Objekt.
	 */
	private void save() {
		// Text fields are copied as entered, without checks, so the TypeFont receives whatever
		// string the user typed, including an empty one.
		font.setBackgroundColor(tfBackground.getText());
		font.setTextColor(tfColor.getText());
		font.setTextSize(tfSize.getText());
		font.setFont(chFont.getSelectedItem());
		font.setWeight(chWeight.getSelectedItem());
	}

}
