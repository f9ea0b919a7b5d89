/*
 * Holds one puzzle word with its accepted answers and alternatives, both starting as empty lists,
 * plus found, hint and solved counters at zero.
 */
package com.melsavo.word4word;

import java.util.ArrayList;
import java.util.List;

public class PyramidWord
{
	public int wordFoundCount = 0;
	public int wordHintCount = 0;
	public int wordSolvedCount = 0;
	public String word;
	public List<String> answers;
	public List<String> alternatives;

	public PyramidWord()
	{
		wordFoundCount = 0;
		wordHintCount = 0;
		wordSolvedCount = 0;
		word = "";
		answers = new ArrayList<>();
		alternatives = new ArrayList<>();
	}
}
