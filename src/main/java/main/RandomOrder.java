/*
 * Holds the square order that Play.gen walks when listing moves.
 */
package main;

public class RandomOrder {
	public byte x[]=new byte[64];
}
