/*
 * Builds the whole homepage on disk. It asks for a target folder, creates the Daten, Kleinbilder
 * and Grossbilder subfolders, lets every page write its HTML and stylesheet, and copies two
 * bundled arrow images into Grossbilder. The general page writes into the chosen folder itself and
 * all other pages write into Daten.
 */
package de.l2n.nhe;

import java.awt.Cursor;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class HPGenerator {

	private static final String FILE_LEFT_ARROW = "lp.gif";

	private static final String FILE_RIGHT_ARROW = "rp.gif";

	/**
	 * Verhindert Instanziierung dieser Hilfsklasse.
	 */
	private HPGenerator() {
	}

	/**
	 * Erfragt beim Benutzer einen Speicherort fuer die Homepage und erstellt diese.
	 */
	public static void generate(final JFrame frame) {
		try {
			final File dir = chooseDirectory(frame);
			if (dir != null) {
				// Wait cursor during generation; it is reset here on success and in the catch
				// block on an IOException.
				frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				generate(dir);
				frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		} catch (final IOException ioe) {
			ioe.printStackTrace();
			frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			JOptionPane.showMessageDialog(frame, "Programmfehler bei Erstellung der Homepage!", "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Generiert die gesamte Internetseite.
	 */
	private static void generate(final File directory) throws IOException {
		final File dirData = new File(directory, "Daten");
		final File dirSmall = new File(directory, "Kleinbilder");
		final File dirLarge = new File(directory, "Grossbilder");
		// mkdir returns false when a folder already exists; the result is ignored, so existing
		// folders are reused.
		dirData.mkdir();
		dirSmall.mkdir();
		dirLarge.mkdir();
		for (final Page p : NHE.getInstance().getPages().values()) {
			final File dir = p instanceof GeneralPage ? directory : dirData;
			p.generateHTML(dir);
			p.generateStylesheet(dir);
		}
		copyPicture(dirLarge, FILE_LEFT_ARROW);
		copyPicture(dirLarge, FILE_RIGHT_ARROW);
	}

	/**
	 * Bilder werden mit dem NHE-Programm mitgeliefert. Diese Methode kopiert sie in den Ordner "Grossbilder".
	 */
	private static void copyPicture(final File directory, final String filename) throws IOException {
		// A relative name resolves against this class's package on the classpath; both streams
		// close when the block ends, even on an exception.
		try (final InputStream in = HPGenerator.class.getResourceAsStream(filename);
				final FileOutputStream out = new FileOutputStream(new File(directory, filename))) {
			final byte[] buf = new byte[4096];
			int len;
			// read returns -1 at end of stream, which ends the loop; it returns 0 only for an
			// empty buffer, which this 4096-byte buffer is not.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		}
	}

	/**
	 * Laesst den Benutzer einen Ordner auswaehlen, wo die Seite hin soll.
	 */
	private static File chooseDirectory(final JFrame frame) {
		final JFileChooser chooser = new JFileChooser();
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// Null comes back on cancel or any result other than approval, and generate(JFrame) then
		// does nothing.
		final int returnVal = chooser.showSaveDialog(frame.getParent());
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			return chooser.getSelectedFile();
		}
		return null;
	}

}
