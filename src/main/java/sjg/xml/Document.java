/*
 * Holds an XML header and a root Element, and toString joins them.
 */
package sjg.xml;

public class Document
{
	private final String header;
	private final Element root;

	public Element getRoot()
	{
		return root;
	}

	public String getHeader()
	{
		return header;
	}

	public Document(final String header, final Element root)
	{
		this.header = header;
		this.root = root;

	}

	public Document(final Element root)
	{
		// Default header declares XML 1.0, standalone, ending in a newline.
		this("<?xml version=\"1.0\" standalone=\"yes\" ?>\n", root);
	}

	@Override
	public String toString()
	{
		return header + root.toString();
	}

}
