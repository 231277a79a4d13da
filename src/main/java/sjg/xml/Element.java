package sjg.xml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Element
{
	private final String name;
	private final Map<String, Attribute> attributes = new LinkedHashMap<>();
	private final List<Element> children = new ArrayList<>();
	private String contents = "";

	public Element(final String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * The text between start and end tag exactly as it stands in the file, entities not decoded.
	 */
	public String getContents()
	{
		return contents;
	}

	void setContents(final String contents)
	{
		this.contents = contents;
	}

	/**
	 * Returns null if the element has no attribute of that name.
	 */
	public Attribute getAttribute(final String attributeName)
	{
		return attributes.get(attributeName);
	}

	void addAttribute(final String attributeName, final Attribute attribute)
	{
		attributes.put(attributeName, attribute);
	}

	void addElement(final Element child)
	{
		children.add(child);
	}

	/**
	 * The direct child elements in document order.
	 */
	public List<Element> elementsStrict()
	{
		return Collections.unmodifiableList(children);
	}

	/**
	 * The direct child elements with the tag name elementName, in document order.
	 */
	public List<Element> elementsStrict(final String elementName)
	{
		final List<Element> found = new ArrayList<>();
		for (final Element child : children)
		{
			if (child.getName().equals(elementName))
			{
				found.add(child);
			}
		}
		return found;
	}

	public Enumeration<Element> elements(final String elementName)
	{
		return Collections.enumeration(elementsStrict(elementName));
	}

	/**
	 * The element as XML: start tag with its attributes in file order, the raw contents, end tag.
	 */
	@Override
	public String toString()
	{
		final StringBuilder xml = new StringBuilder("<").append(name);
		for (final Map.Entry<String, Attribute> attribute : attributes.entrySet())
		{
			xml.append(' ').append(attribute.getKey()).append("=\"").append(attribute.getValue().getValue()).append('"');
		}
		return xml.append('>').append(contents).append("</").append(name).append('>').toString();
	}

}
