package renritia.game.donkeykong;

import java.util.regex.Pattern;

public class XMLparsing
{
	public XMLparsing()
	{
	}
	
	/** Extract data from a predefined XML node.
	 * Pout = XML data and Pval = XML node
	 */
	public String deSerialize(String Pout, String Pval)
	{
		String ret = null;
		
		if ((Pout != null) && (Pout.indexOf("<" + Pval) > -1))
		{
			// The opening tag runs from the first "<" + Pval to the next '>', so attributes are
			// included. Without it the node is missing and null is returned.
			String Searchval = Pout.substring(Pout.indexOf("<" + Pval),Pout.indexOf(">",Pout.indexOf("<" + Pval))+1);
			String End = "</" + Pval + ">";
			
			if ((Pout.indexOf(Searchval) > -1) && (Pout.indexOf(End) > -1))
			{
				// The value lies between the opening tag and the first closing tag: "<A>5</A>"
				// with "A" gives "5".
				ret = Pout.substring(Pout.indexOf(Searchval)+Searchval.length(),Pout.indexOf(End));
			}
		}
		return ret;
	}
	
	/** Extract data from a predefined XML node.
	 * Pout = XML data and Pval = XML node
	 * Looks for the last possible result.
	 */
	public String deSerializeToLast(String Pout, String Pval)
	{
		String ret = null;

		if ((Pout != null) && (Pout.indexOf("<" + Pval) > -1))
		{
			String Searchval = Pout.substring(Pout.indexOf("<" + Pval),Pout.indexOf(">",Pout.indexOf("<" + Pval))+1);
			String End = "</" + Pval + ">";

			if ((Pout.indexOf(Searchval) > -1) && (Pout.lastIndexOf(End) > -1))
			{
				// Using the last closing tag returns everything up to the outermost end of
				// same-named nested nodes.
				ret = Pout.substring(Pout.indexOf(Searchval)+Searchval.length(),Pout.lastIndexOf(End));
			}
		}
		return ret;
	}
	
	/**
	 * Gets the next item in the array
	 */
	public String NextItemInArray(String arrayData, String Pval)
	{
		String prevItem = null;
		
		if ((arrayData != null) && (arrayData.indexOf("<" + Pval) > -1))
		{
			String Searchval = arrayData.substring(arrayData.indexOf("<" + Pval),arrayData.indexOf(">",arrayData.indexOf("<" + Pval))+1);
			String End = "</" + Pval + ">";
			
			if ((arrayData.indexOf(Searchval) > -1) && (arrayData.indexOf(End) > -1))
			{
				// The whole first item, tags included, is taken. replaceFirst then removes only
				// that copy of it.
				prevItem = arrayData.substring(arrayData.indexOf(Searchval),arrayData.indexOf(End)+End.length());
			}
		}
		
		// With no item left the data comes back as it is.
		return ((prevItem == null) ? arrayData : arrayData.replaceFirst(Pattern.quote(prevItem), ""));
	}
	
	/**
	 * counts the number of items in an array 
	 */
	public int arrayItemCount(String arrayData, String Pval)
	{
		// get count of strings
		int strCount = 0;
		
		// This counts non-overlapping occurrences of Pval anywhere, not only in tags. "aaa" with
		// "aa" counts 1.
		while (arrayData.indexOf(Pval) > -1)
		{
			arrayData = arrayData.substring(arrayData.indexOf(Pval)+Pval.length());
			strCount++;
		}
		
		return strCount;
	}
	
	/** clean array format.
	 */
	public String ClearColons(String temp)
	{
		// replaceAll takes a regex. These patterns have no special characters, so they match
		// literally.
		String tempNew = temp.replaceAll("<a:", "<");
		tempNew = tempNew.replaceAll("</a:", "</");
		tempNew = tempNew.replaceAll("<b:", "<");
		tempNew = tempNew.replaceAll("</b:", "</");
		tempNew = tempNew.replaceAll("<c:", "<");
		tempNew = tempNew.replaceAll("</c:", "</");
		tempNew = tempNew.replaceAll("<d:", "<");
		tempNew = tempNew.replaceAll("</d:", "</");
		return tempNew;
	}
}
