package de.l2n.nhe;

import java.awt.Cursor;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import sjg.xml.Document;
import sjg.xml.Element;
import sjg.xml.Parser;

/**
 * Schreib/Lese-Klasse fuer Dateien
 */
public class NHEFileIO {

	/**
	 * These codes only select between the open and the save dialog in chooseFile.
	 */
	private static final int LOAD_DATA = 1;
	private static final int SAVE_DATA = 2;

	/**
	 * Utility-Klasse
	 */
	private NHEFileIO() {
	}

	/**
	 * Schreibe XML-Daten in Datei
	 * 
	 * @param frame
	 *            aufrufendes Frame
	 */
	public static void saveXMLDataToFile(JFrame frame) {
		try {
			File file = NHEFileIO.chooseFile(frame, NHEFileIO.SAVE_DATA);
			// A cancelled dialog returns null, and nothing is written.
			if (file != null) {
				frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				NHE.getInstance().toXML(file);
				frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
			frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			JOptionPane.showMessageDialog(frame, "Fehler beim Speichern der Eingabe!", "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Lese XML-Daten aus Datei
	 * 
	 * @param frame
	 *            aufrufendes Frame
	 */
	public static void loadXMLDataFromFile(JFrame frame) {
		File file = NHEFileIO.chooseFile(frame, NHEFileIO.LOAD_DATA);
		if (file != null) {
			frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			Element doc = NHEFileIO.getNHEData(file);
			// Eine nicht ganz gelesene Datei wird nicht geladen, die Eingabe bleibt.
			if (doc == null) {
				JOptionPane.showMessageDialog(frame, "Fehler beim Laden der Eingabe!", "Fehler", JOptionPane.ERROR_MESSAGE);
			} else {
				NHE.getInstance().fromXML(doc);
			}
			frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

	/**
	 * Waehlt Datei aus, aus der Daten gelesen oder in die Daten gespeichert
	 * werden sollen
	 * 
	 * @param frame
	 *            Frame, das Dialogfeld aufgerufen hat
	 * @param op
	 *            LOAD_DATA Daten werden von Datei gelesen oder SAVE_DATA Daten
	 *            werden in Datei geschrieben
	 */
	private static File chooseFile(JFrame frame, int op) {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setFileFilter(new NHEFilter());

		// Datei vom Benutzer auswählen lassen
		int returnVal = (op == NHEFileIO.LOAD_DATA) ? chooser.showOpenDialog(frame.getParent()) : chooser.showSaveDialog(frame.getParent());

		if (returnVal == JFileChooser.APPROVE_OPTION) {
			return chooser.getSelectedFile();
		} else
			return null;
	}

	/**
	 * Liest NHE-Daten aus Datei
	 * 
	 * @param	file	Eingabedatei
	 * @return	Wurzel der Daten oder null, wenn die Datei nicht gelesen werden konnte
	 */
	private static Element getNHEData(File file) {
		StringBuffer sb = new StringBuffer();
		try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
			String line = null;
			// Lines are joined again with "\n", so every line ending becomes "\n" and the text
			// always ends with one.
			while ((line = reader.readLine()) != null) {
				sb.append(line).append("\n");
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
			return null;
		}
		Document myDocument = Parser.parse(sb.toString());
		return myDocument.getRoot();
	}

	/**
	 * Escapes the five predefined XML entities character by character, so an existing "&amp;"
	 * becomes "&amp;amp;".
	 */
	public static final String textToXML(final String strText) {
		StringBuffer sbXML = new StringBuffer();
		for(char c : strText.toCharArray())
		{
			switch (c) {
				case '&':
					sbXML.append("&amp;");
					break;
				case '"':
					sbXML.append("&quot;");
					break;
				case '\'':
					sbXML.append("&apos;");
					break;
				case '<':
					sbXML.append("&lt;");
					break;
				case '>':
					sbXML.append("&gt;");
					break;
				default:
					sbXML.append(c);
					break;
			}
		}
		return sbXML.toString();
	}
	
	/**
	 * Reverses textToXML. Any other "&" sequence, such as "&#38;", is copied unchanged. For
	 * example, "a&lt;b" becomes "a<b".
	 */
	public static final String XMLToText(final String strXML) {
		StringBuffer sbText = new StringBuffer();
		for(int i = 0;i < strXML.length();i++)
		{
			char c = strXML.charAt(i);
			if(c == '&')	// Sonderfall
			{
				// The length check comes before substring so that a short entity near the end of
				// the string cannot index past it.
				if(i + 5 <= strXML.length() && strXML.substring(i, i + 5).equals("&amp;"))
				{
					sbText.append("&");
					// The step is one less than the entity length because the loop adds 1.
					i += 4;
				}
				else if(i + 6 <= strXML.length() && strXML.substring(i, i + 6).equals("&quot;"))
				{
					sbText.append("\"");
					i += 5;
				}
				else if(i + 6 <= strXML.length() && strXML.substring(i, i + 6).equals("&apos;"))
				{
					sbText.append("'");
					i += 5;
				}
				else if(i + 4 <= strXML.length() && strXML.substring(i, i + 4).equals("&lt;"))
				{
					sbText.append("<");
					i += 3;
				}
				else if(i + 4 <= strXML.length() && strXML.substring(i, i + 4).equals("&gt;"))
				{
					sbText.append(">");
					i += 3;
				}
				else
					sbText.append(c);
			}
			else
				sbText.append(c);
		}
		return sbText.toString();
	}
}
