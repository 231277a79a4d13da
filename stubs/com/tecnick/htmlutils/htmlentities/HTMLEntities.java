/*
 * Stand-in for the HTMLEntities class of the htmlutils library, which no registry here serves.
 * It has only the member the homepage editor calls and hands the work to commons-text.
 */
package com.tecnick.htmlutils.htmlentities;

import org.apache.commons.text.StringEscapeUtils;

public class HTMLEntities
{
	/**
	 * Replaces the characters that have an HTML 4 entity (&amp;, &lt;, &gt;, &quot;, umlauts, ...)
	 * with that entity.
	 */
	public static String htmlentities(final String str)
	{
		return StringEscapeUtils.escapeHtml4(str);
	}

}
