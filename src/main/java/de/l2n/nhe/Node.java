package de.l2n.nhe;

import java.util.LinkedList;
import java.util.List;

/**
 * Klasse zur Speicherung der Informationen zu den einzelnen Eintraegen (Kategoriereintrag oder Seiteneintrag, je nachdem, ob mit oder ohne Kinder).
 * Kennt Informationen, Bildbeschreibungen, Format und Kinder.
 */
public class Node {

	/**
	 * Format constants for a node's pictures. New nodes default to landscape.
	 */
	public final static int FORMAT_PORTRAIT = 0;
	public final static int FORMAT_LANDSCAPE = 1;
	
	private I18nString data = null;
	private I18nString picText = null;
	private int format = FORMAT_LANDSCAPE;
	private final List<Node> children = new LinkedList<Node>();

	/**
	 * Erzeuge Node mit ihren Informationen 
	 * @param	data	Informationen
	 */
	public Node(final I18nString data)	{
		// A null argument is replaced by an empty I18nString, so a newly built node never has null
		// data.
		if(data == null)
			this.data = new I18nString();
		else
			this.data = data;
	}
	
	/**
	 * Removes the language from this node and from all descendants. Picture texts are only touched
	 * if they were ever set.
	 */
	public void removeLanguage(String lang)
	{
		this.data.removeValue(lang);
		if(this.picText != null) this.picText.removeValue(lang);
		for(Node child : this.children)
		{
			child.removeLanguage(lang);
		}
	}

	/**
	 * Renames the language in this node and in all descendants, including picture texts that were
	 * set.
	 */
	public void updateLanguage(String formerName, String newName)
	{
		this.data.updateLanguage(formerName, newName);
		if(this.picText != null) this.picText.updateLanguage(formerName, newName);
		for(Node child : this.children)
		{
			child.updateLanguage(formerName, newName);
		}
	}

	/**
	 * Verschiebe Kind 'index1' nach 'index2'.
	 * 
	 * @param	index1	alter Index
	 * @param	index2	neuer Index
	 */
	public void moveChild(int index1, int index2)	{
		// index2 counts positions after the removal. For example, moving 0 to 2 in [a, b, c, d]
		// gives [b, c, a, d].
		Node node = this.children.remove(index1);
		this.children.add(index2, node);
	}

	/**
	 * Fuege neues Kind am Ende hinzu
	 * @param	data	Information
	 */
	public Node addChild(final I18nString data)	{
		Node child = new Node(data);
		this.children.add(child);
		return child;
	}

	/**
	 * Fuege neues Kind an gegebener Stelle hinzu
	 * @param	iIndex	Index, an dem Eintrag eingefuegt wird
	 * @param	strKey	Informationen des Kindes
	 */
	public void addChild(int iIndex, final I18nString strKey)	{
		this.children.add(iIndex, new Node(strKey));
	}
	
	/**
	 * Entferne Kinder, deren Informationen 'data' entsprechen
	 * @param	data Information
	 */
	public void removeChild(String data)	{
		for(int i = 0;i < this.children.size();i++)
			if(this.children.get(i).getData().equals(data))
				this.children.remove(i--);
	}

	/**
	 * Erhalte Kind, das 'key' entspricht
	 * @param	key	Suchkriterium
	 * @return	Kind oder null, wenn Kind nicht existiert
	 */
	
	public Node getChild(String key)	{
		for(int i = 0;i < this.children.size();i++)
			if(this.children.get(i).getData().equals(key))
				return this.children.get(i);
		return null;
	}

	/**
	 * Erhalte Kinder
	 * @return	Kinderliste
	 */
	public List<Node> getChildren()	{
		// Returns the live list, so changes to it change this node's children.
		return this.children;
	}
	
	/**
	 * Setze Informationen
	 * @param	data	Information
	 */
	public void setData(final I18nString data)	{
		this.data = data;
	}
	
	/**
	 * Erhalte Informationen
	 * @return	Information
	 */
	public I18nString getData()	{
		return this.data;
	}

	/**
	 * Drucke Informationen
	 */
	public void printData()	{
		System.out.println(this.data);
	}

	/**
	 * Drucke Informationen aller Nachkommen rekursiv
	 */
	public void printDataRec()	{
		for(Node child : this.children)
		{
			child.printData();
			child.printDataRec();
		}
	}

	/**
	 * Setze Bildbeschreibungen
	 * @param	picText	Bildbeschreibungen
	 */
	public void setPicText(final I18nString picText)	{
		this.picText = picText;
	}
	
	/**
	 * Erhalte Bildbeschreibungen
	 * @return	Bildbeschreibungen
	 */
	public I18nString getPicText()	{
		// Created lazily on first access, so this method never returns null.
		if(this.picText == null)
			this.picText = new I18nString();
		return this.picText;
	}

	/**
	 * Setze Format fuer Bilder
	 * @param	format	Format
	 */
	public void setFormat(int format)	{
		this.format = format;
	}
	
	/**
	 * Erhalte Format fuer Bilder
	 * @return	Format
	 */
	public int getFormat()	{
		return this.format;
	}
}
