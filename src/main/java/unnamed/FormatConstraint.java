/*
 * Holds a character-class bit mask and a repetition count parsed from text, and renders them as a
 * readable phrase using Config strings with English fallbacks.
 */
package unnamed;

final class FormatConstraint
{
	/**
	 * Bit mask: 1 lowercase, 2 uppercase, 4 numeric, 8 symbol; 0x10 means any character and
	 * overrides the others in toString.
	 */
	int flags;
	int count;

	FormatConstraint(ResourceLoader d, int flags, String count)
	{
		// "*" maps to MAX_VALUE (any number) and an empty string to MIN_VALUE (no count shown); an
		// unparsable count is printed and leaves count at 0.
		if (count.equals("*"))
			this.count=Integer.MAX_VALUE;
		else if (count.equals(""))
			this.count=Integer.MIN_VALUE;
		else
		{
			try 
			{
				this.count=Integer.parseInt(count);
			}
			catch (NumberFormatException e)
			{
				System.out.println("Invalid FormatConstraint count "+count);
			}
		}

		this.flags=flags;
	}
	
	public final String toString()
	{
		String s="";

		if (count!=Integer.MIN_VALUE)
		{
			if (count==Integer.MAX_VALUE)
				s+=Config.getInstance().getString("html.format.anynumber","any number of");
			else
				s+=(Config.getInstance().getString("html.format.upto","up to")+" "+count);
		}
		s+=" ";

		// Separator goes before every class after the first one set, e.g. flags 5 with count 3
		// give "up to 3 lowercase or numeric characters".
		String or=" "+Config.getInstance().getString("html.format.or","or")+" ";
		String on="";

		if ((flags&0x10)!=0)
		{
			s+="any";
		} 
		else 
		{
			if ((flags&1)!=0)
			{
				s+=Config.getInstance().getString("html.format.lowercase","lowercase");
				on=or;
			}

			if ((flags&2)!=0)
			{
				s+=on+Config.getInstance().getString("html.format.uppercase","uppercase");
				on=or;
			}

			if ((flags&4)!=0) 
			{
				s+=on+Config.getInstance().getString("html.format.numeric","numeric");
				on=or;
			}

			if ((flags&8)!=0) 
			{
				s+=on+Config.getInstance().getString("html.format.symbol","symbol");
			}
		}

		s+=" ";

		// MIN_VALUE takes the singular form, so an absent count reads as "character".
		if ((count==Integer.MIN_VALUE)||(count==1))
			s+=Config.getInstance().getString("html.format.char","character");
		else
			s+=Config.getInstance().getString("html.format.chars","characters");

		return s;
	}
}
