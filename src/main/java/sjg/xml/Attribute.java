package sjg.xml;

public class Attribute
{
	private final String value;

	/**
	 * The value is kept as it stands between the quotes; entities are not decoded.
	 */
	public Attribute(final String value)
	{
		this.value = value;
	}

	public String getValue()
	{
		return value;
	}

}
