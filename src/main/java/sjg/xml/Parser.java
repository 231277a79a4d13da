package sjg.xml;

/**
 * Reads the XML that NHE writes: an optional declaration, nested elements, double-quoted
 * attributes and text. Entities are left as they stand; the callers decode them.
 */
public class Parser
{
	private final String text;
	private int pos = 0;

	private Parser(final String text)
	{
		this.text = text;
	}

	public static Document parse(final String text)
	{
		final Parser parser = new Parser(text);
		final String header = parser.readHeader();
		return new Document(header, parser.readElement());
	}

	private String readHeader()
	{
		skipWhitespace();
		if (!text.startsWith("<?", pos))
		{
			return "";
		}
		final int end = find("?>") + 2;
		final String header = text.substring(pos, end);
		pos = end;
		return header;
	}

	/**
	 * Reads the element whose start tag begins at the next '<'.
	 */
	private Element readElement()
	{
		pos = find("<") + 1;
		final int nameStart = pos;
		while (pos < text.length() && !Character.isWhitespace(text.charAt(pos)) && "/>".indexOf(text.charAt(pos)) == -1)
		{
			pos++;
		}
		final Element element = new Element(text.substring(nameStart, pos));

		// Attributes up to the end of the start tag
		while (true)
		{
			skipWhitespace();
			if (text.startsWith("/>", pos))
			{
				pos += 2;
				return element;
			}
			if (text.startsWith(">", pos))
			{
				pos++;
				break;
			}
			final int equals = find("=");
			final String attributeName = text.substring(pos, equals).trim();
			pos = find("\"") + 1;
			final int valueEnd = find("\"");
			element.addAttribute(attributeName, new Attribute(text.substring(pos, valueEnd)));
			pos = valueEnd + 1;
		}

		// Contents with child elements up to the end tag
		final int contentStart = pos;
		while (true)
		{
			final int next = find("<");
			if (text.startsWith("</", next))
			{
				element.setContents(text.substring(contentStart, next));
				pos = next;
				pos = find(">") + 1;
				return element;
			}
			element.addElement(readElement());
		}
	}

	private void skipWhitespace()
	{
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
		{
			pos++;
		}
	}

	private int find(final String s)
	{
		final int index = text.indexOf(s, pos);
		if (index == -1)
		{
			throw new IllegalArgumentException("Unerwartetes Ende der XML-Daten bei Position " + pos);
		}
		return index;
	}

}
