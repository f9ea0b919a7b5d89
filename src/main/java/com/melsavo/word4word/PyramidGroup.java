/*
 * Holds one puzzle group: its words, language, label and found, hint and solved counters. The
 * placeholder array starts as a single NUL character.
 */
package com.melsavo.word4word;

import java.util.ArrayList;

public class PyramidGroup
{
	public int foundCount = 0;
	public int hintCount = 0;
	public int solvedCount = 0;
	public String language = "pl";
	public String label = "";
	public ArrayList<PyramidWord> words;
	public char[] placeholderChars;

	public PyramidGroup()
	{
		foundCount = 0;
		hintCount = 0;
		solvedCount = 0;
		label = "";
		words = new ArrayList<>();
		placeholderChars = new char[] { '\0' };
	}
}
