package com.allevan.android.goevent.goframework.filter;

/**
 * Designates an object that is capable of transforming a String into another.
 */
public interface StringTransformer 
{
	/**
	 * Transforms an input String into another, eventually applying some criteria.
	 * @param input the input String.
	 * @return the transformed String.
	 */
	public String transform(String input);
}
