package de.l2n.nhe;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filter fuer NHE-Dateien
 */
public class NHEFilter extends FileFilter {

	/**
	 * Entscheide, ob Datei angenommen werden kann
	 * @param	file	Datei
	 * @return	Entscheidung: Datei angenommen oder nicht
	 */
	public boolean accept(File file)	{
		assert file != null;
		// Directories are always accepted so the user can navigate. The suffix is lowercased, so
		// "Data.NHE" is accepted as well.
		if (file.isDirectory() || (this.getSuffix(file) != null && this.getSuffix(file).equals("nhe")))
		    return true;
		return false;
	}
	
	/**
	 * Erhalte Typendung einer Datei
	 * @param	file	Datei
	 * @return String Typendung von 'file', null ohne Endung
	 */
	public String getSuffix(File file)	{
		String name = file.getName();
		int index = name.lastIndexOf('.');
		// Ohne Endung gibt es kein Suffix
		if (index == -1 || index == name.length() - 1)
		    return null;
		assert index != -1 && index < name.length() - 1;
		return name.substring(index + 1).toLowerCase();
	}
	
	/**
	 * Gibt der Beschreibung des Filters zurueck
	 * @return	Beschreibung
	 */
	public String getDescription()	{
		return "Filter für nhe-Dateien.";
	}
}
